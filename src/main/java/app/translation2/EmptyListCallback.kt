package app.translation2

// Told by the phrase filter whether a search left the list empty
fun interface EmptyListCallback {
    fun onListEmpty(isEmpty: Boolean)
}
