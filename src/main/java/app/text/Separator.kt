/*
 * Holds the fixed separator "_" as a value type; its equality, hash and string form all derive
 * from that text.
 */
package app.text

class Separator {
    @JvmField
    val text: String = "_"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Separator) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = text
}
