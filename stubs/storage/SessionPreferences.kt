// Stands in for Firebase Sessions' stored session preferences (not a dependency of the app), named
// only by the library branch of ErrorRecoveryFlow (mode 1), which emits a fresh, empty one.
package storage

class SessionPreferences(val empty: Boolean)
