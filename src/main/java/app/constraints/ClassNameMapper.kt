/*
 * Maps a ConstraintController to the simple name of its runtime class; the shared INSTANCE is
 * built with arity 1, matching its one parameter.
 */
package app.constraints

import app.callbacks.UnaryFunction
import controllers.ConstraintController
import kotlin.jvm.internal.Lambda

class ClassNameMapper(arity: Int) : Lambda<Any?>(arity), UnaryFunction{

    override fun invoke(p1: Any?): Any? {
        val controller = p1 as ConstraintController
        return controller.javaClass.simpleName
    }

    companion object {
        @JvmField
        val INSTANCE: ClassNameMapper = ClassNameMapper(1)
    }
}
