/*
 * Represents the failed case of State holding an error message, with value equality: two instances
 * are equal exactly when their error strings match, and hashCode follows that string.
 */
package ads

import dorrilor.livelocations.streetview.livcams.other.State

class FailedState(override val error: String) : State(), State.Failed {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FailedState) return false
        if (error != o.error) return false


        return true
    }

    override fun hashCode(): Int {
        val result: Int

        result = error.hashCode()

        return result
    }

    override fun toString(): String {
        return "Failed(error=$error)"
    }
}
