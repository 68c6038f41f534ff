package app.constraints

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import tracking.ConstraintTracker
import work.WorkItemSpec

class ConstraintFilterCollector(
    val constraints: ConstraintTracker,
    val spec: WorkItemSpec,
    val listener: StateHandler
) {

    suspend operator fun invoke():Unit {
        // Only controllers with a constraint in this spec are tracked. With none, combine emits
        // nothing.
        val controllers  = constraints.controllers.filter { it.hasConstraint(spec)  }.map { it.track() }
        // The combined state is the first one that is not met, or met when all are.
        val flows = combine(controllers) { states ->
            states.firstOrNull { it != ConstraintsMet } ?: ConstraintsMet
        }.distinctUntilChanged()
        // The listener only sees a state when it differs from the previous one.
        flows.collect(StateCollector(0,listener,spec))

    }



}
