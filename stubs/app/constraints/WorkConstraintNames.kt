// Stands in for WorkManager constraint-tracking internals (not a dependency of the app) that only
// the library branch of StateCollector (kind 0) names: e_2 = the constraints-state listener,
// c_2 = a constraints state.
package app.constraints

interface e_2 {
    fun e(spec: v3.s_2, state: c_2)
}

abstract class c_2

/** The "all constraints met" state. */
object ConstraintsMet : c_2()

/** The listener type the tracker hands states to (the same listener StateCollector kind 0 calls). */
typealias StateHandler = e_2
