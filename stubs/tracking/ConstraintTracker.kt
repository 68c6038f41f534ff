// Stands in for WorkManager's constraints tracker (its controllers), named only by
// ConstraintFilterCollector and WorkConstraintsTracker.
package tracking

import controllers.ConstraintController

class ConstraintTracker(val controllers: List<ConstraintController>)
