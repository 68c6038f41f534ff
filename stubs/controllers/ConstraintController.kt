// Stands in for WorkManager's constraint controller (WorkManager is not a dependency of the app),
// named only by ClassNameMapper and ConstraintFilterCollector: whether a work spec has its
// constraint, and the flow of its constraint states.
package controllers

import app.constraints.c_2
import kotlinx.coroutines.flow.Flow
import work.WorkItemSpec

abstract class ConstraintController {
    abstract fun hasConstraint(spec: WorkItemSpec): Boolean

    abstract fun track(): Flow<c_2>
}
