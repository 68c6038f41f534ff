// Stands in for DataStore's internal store state and store message bases (DataStore is not a
// dependency of the app), named only by FailedResult and CoroutineHolder.
package app.core

abstract class StoreState

abstract class StoreMessage
