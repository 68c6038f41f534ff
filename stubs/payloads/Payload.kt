// Stands in for the library-internal value DeferredAction delivers (no members are used).
package payloads

interface Payload
