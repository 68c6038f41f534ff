// Stands in for DataStore's Preferences (not a dependency of the app), named only by the library
// branch of StateCollector (kind 1): a(key) reads the value stored under key.
package d2

abstract class h_2 {
    abstract fun a(key: Any?): Any?
}
