package events

/** One-off screen events that a view model emits and the screen's StateHandler acts on. */
enum class ActionEvent {
    OPEN_CAMERA
}
