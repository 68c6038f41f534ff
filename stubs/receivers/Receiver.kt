// Stands in for a library-internal consumer that DeferredAction hands its payload to.
package receivers

import payloads.Payload

interface Receiver {
    fun receive(payload: Payload?)
}
