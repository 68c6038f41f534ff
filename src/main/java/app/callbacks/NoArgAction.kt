package app.callbacks

/**
 * A callback without arguments (the shape of Function0 with an untyped result).
 */
fun interface NoArgAction {
    operator fun invoke(): Any?
}
