/*
 * Represents the successful case of State carrying nullable data, with value equality on data; a
 * null payload hashes to 0, so two null-data instances are equal.
 */
package ads

import dorrilor.livelocations.streetview.livcams.other.State

class SuccessState(override val data: Any?) : State(), State.Success<Any?> {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SuccessState) return false
        if (data != o.data) return false


        return true
    }

    override fun hashCode(): Int {
        val result: Int

        result = data?.hashCode() ?: 0

        return result
    }

    override fun toString(): String {
        return "Success(data=$data)"
    }
}
