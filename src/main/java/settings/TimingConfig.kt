/*
 * Re-exposes the destroy delay from DelayedDestroyHost under this settings object.
 */
package settings

object TimingConfig {

    val DESTROY_DELAY_MS: Long = DelayedDestroyHost.DESTROY_DELAY_MS
}
