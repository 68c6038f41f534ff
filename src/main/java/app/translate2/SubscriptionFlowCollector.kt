/*
 * Collects billing events from the subscription repository's data source and hands each one to a
 * new BillingStateCoroutine that shares the same job reference.
 */
package app.translate2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import repository.SubscriptionBillingRepository
import com.fast.billingclientkoin.billing.model.BillingModel
import events.ConsumableEvent

class SubscriptionFlowCollector(private val activity: SubscriptionActivity, private val capturedRef: Ref.ObjectRef<kotlinx.coroutines.Job?>) {
    /**
     * collectLatest cancels the handling of an event if the next event arrives before it finishes;
     * a repository of any other type fails the cast.
     */
    suspend fun collect() {
        (activity.getBillingManager().repository as SubscriptionBillingRepository).dataSource.flow.collectLatest { BillingStateCoroutine(activity, capturedRef).run(it as ConsumableEvent<BillingModel>?) }
    }
}
