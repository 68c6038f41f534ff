/*
 * Waits one second, then asks the manager to start the billing connection again.
 */
package billing

import kotlinx.coroutines.delay

suspend fun retryConnectionContinuation(manager: BillingManager) {
    manager.apply {
        delay(1000)
        startBillingConnection()
    }
}
