/*
 * Returns the simple class name of BillingManager each time it is invoked.
 */
package billing

object ManagerTagLambda : () -> String {
    override fun invoke(): String {
        return BillingManager::class.java.simpleName
    }
}
