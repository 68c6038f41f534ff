// Stands in for WorkManager's work spec (not a dependency of the app), named only by the library
// branch of StateCollector (kind 0).
package v3

class s_2
