package dorrilor.livelocations.streetview.livcams.other

import ads.EmptyState
import ads.FailedState
import ads.SuccessState
import androidx.annotation.Keep

/**
 * Base of every state the fetchers emit. Empty, Failed and Success are the kinds the collectors
 * check; ads.EmptyState, ads.FailedState and ads.SuccessState are their classes.
 */
@Keep
abstract class State {
    object Idle : State()
    object Loading : State()
    /**
     * State.Success(data) builds an ads.SuccessState, so every success is the same class.
     */
    interface Success<T> {
        val data: T

        companion object {
            operator fun invoke(data: Any?): State = SuccessState(data)
        }
    }
    interface Empty
    interface Failed {
        val error: String
    }
    data class Error(val error: Errors) : State()

    companion object {
        fun <T> success(data: T): State = SuccessState(data)
        fun error(error: Errors): State = Error(error)
        fun empty(): State = EmptyState()
        fun failed(error: String): State = FailedState(error)
    }
}
