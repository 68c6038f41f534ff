package app.callbacks

/**
 * A one-argument callback (the shape of Function1 with untyped argument and result); classes
 * and lambdas implement it, Java included.
 */
fun interface UnaryFunction {
    operator fun invoke(p1: Any?): Any?
}
