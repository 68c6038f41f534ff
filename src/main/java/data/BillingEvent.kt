/*
 * Wraps a BillingModel as a consumable event that carries it.
 */
package data

import com.fast.billingclientkoin.billing.model.BillingModel
import events.ConsumableEvent

class BillingEvent(model: BillingModel) : ConsumableEvent<BillingModel>(model)
