// Stands in for the exception DataStore's library branch of StateHandler (kind 0) throws for an
// unknown store state (DataStore is not a dependency of the app).
package androidx.datastore.preferences.protobuf

class p1_2(val a: Int, val b: Int) : RuntimeException()
