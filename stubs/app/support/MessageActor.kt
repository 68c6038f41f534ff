// Stands in for DataStore's internal actor (its message queue), named only by the library branch of
// ActionHandler (case 0).
package app.support

class MessageActor(@JvmField val messageQueue: Any?)
