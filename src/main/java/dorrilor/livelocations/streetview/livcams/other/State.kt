package dorrilor.livelocations.streetview.livcams.other

import androidx.annotation.Keep

@Keep
sealed class State<T> {
    object Idle : State<Nothing>()
    object Loading : State<Nothing>()
    /**
     * Idle, Loading and Error are State<Nothing>, and T is invariant, so they fit only where
     * State<Nothing> or State<*> is expected.
     */
    data class Success<T>(val data: T) : State<T>()
    data class Error(val error: Errors) : State<Nothing>()

    companion object {
        fun <T> success(data: T): State<T> = Success(data)
        fun error(error: Errors): State<Nothing> = Error(error)
    }
}
