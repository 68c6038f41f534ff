/*
 * Billing failure kinds, each holding a fixed readable text in its description property.
 */
package errors

enum class BillingErrorType(val description: String) {
    ALREADY_PURCHASED("Item already purchased"),
    INTERNET_NOT_AVAILABLE("Billing service not reachable"),
    INFORMATION_UNAVAILABLE("Billing information unavailable"),
    ITEM_NOT_OWNED("Item not owned"),
    USER_CANCEL("Purchase cancelled")
}
