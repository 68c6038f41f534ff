/*
 * Turns a throwable caught from a flow into at most one emitted value. Mode 1 emits a
 * SessionPreferences built with true, and the other modes emit a failed State made from the
 * throwable's message or a fixed text. Mode 5 and the default branch can emit nothing, so the
 * collector may then finish without any value.
 */
package app.constraints

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.other.State
import storage.SessionPreferences

// Logs a failed flow and emits a fallback value; the mode selects which fallback is used.
 class ErrorRecoveryFlow(
      val mode: Int
) {
    suspend operator fun invoke( collector: FlowCollector<Any?>, t: Throwable) {
        when (mode) {
            1 -> {
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", t)
                collector.emit(SessionPreferences(true))
            }
            2 -> {
                // When the throwable has no message, modes 2, 3, 4 and 6 use its string form
                // instead.
                val message = t.message ?: t.toString()
                Log.d("TAG", "getImages: Error $message  ${t.localizedMessage}")
                collector.emit(State.failed(message))
            }
            3 -> {
                Log.d("TAG", "getImages: Error ${t.message}  ${t.localizedMessage}")
                collector.emit(State.failed(t.message ?: t.toString()))
            }
            4 -> {
                val message = t.message ?: t.toString()
                Log.d("TAG", "getImages: Error $message  ${t.localizedMessage}")
                collector.emit(State.failed(message))
            }
            5 -> {
                t.printStackTrace()
                // The printStackTrace() call inside the template prints the trace a second time
                // while the text is built, and its Unit result is what appears in the logged line.
                Log.d("TAG", "getWordDetail: Error  ${t.message}  ${t.cause} ${t.printStackTrace()}  ${t.localizedMessage}")
                val localizedMessage = t.localizedMessage
                if (localizedMessage != null) {
                    // Only a localized message equal to "Chain validation failed" maps to the date
                    // hint. Any other non-null message gives "No definition found", and a null one
                    // emits nothing.
                    if (localizedMessage == "Chain validation failed") {
                        collector.emit(State.failed("Please correct your date"))
                    } else {
                        collector.emit(State.failed("No definition found"))
                    }
                }
            }
            6 -> {
                collector.emit(State.failed(t.message ?: t.toString()))
            }
            else -> {
                // Unlike the other message-based modes, a null message is skipped rather than
                // replaced.
                val message = t.message
                if (message != null) {
                    collector.emit(State.failed(message))
                }
            }
        }
    }

}
