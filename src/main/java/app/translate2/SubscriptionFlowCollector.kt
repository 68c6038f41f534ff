package app.translate2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import repository.SubscriptionBillingRepository

class SubscriptionFlowCollector(private val activity: SubscriptionActivity, private val capturedRef: Ref.ObjectRef<kotlinx.coroutines.Job?>) {
    /**
     * collectLatest cancels the running block whenever the flow emits a newer billing state.
     */
    suspend fun collect() {
        (activity.billingManager.repository as SubscriptionBillingRepository).dataSource.flow.collectLatest(BillingStateCoroutine(activity, capturedRef))
    }
}
