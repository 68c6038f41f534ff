package app.callbacks

/**
 * A two-argument callback (the shape of Function2 with untyped arguments and result).
 */
fun interface BinaryFunction {
    operator fun invoke(p1: Any?, p2: Any?): Any?
}
