/*
 * Another name for repository.BillingRepository, used within the billing package.
 */
package billing

typealias SubscriptionBillingRepository = repository.BillingRepository
