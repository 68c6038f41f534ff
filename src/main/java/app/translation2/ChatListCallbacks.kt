package app.translation2

// Host of the voice conversation list (ChatAdapter.listCallBacks)
interface ChatListCallbacks
