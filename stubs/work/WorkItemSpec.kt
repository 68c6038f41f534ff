// Stands in for WorkManager's work spec under the name the constraint trackers use (the same type
// StateCollector kind 0 casts to v3.s_2).
package work

typealias WorkItemSpec = v3.s_2
