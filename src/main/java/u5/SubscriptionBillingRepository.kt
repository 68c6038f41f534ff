/*
 * Lets code in package u5 refer to BillingRepository by this name.
 */
package u5

typealias SubscriptionBillingRepository = repository.BillingRepository
