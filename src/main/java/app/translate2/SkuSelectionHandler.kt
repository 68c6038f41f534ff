package app.translate2

import androidx.lifecycle.lifecycleScope
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

/**
 * Both modes ignore a null SkuDetail and launch on IO in the activity's lifecycle scope. Mode 0
 * runs SkuPurchaseFlow and other modes run the activity's purchaseSku.
 */
class SkuSelectionHandler(private val activity: SubscriptionActivity, private val skuId: String, private val mode: Int) : (SkuDetail?) -> Unit {
    fun handleSku(skuDetail: SkuDetail?) {
        when(mode) {
            0 -> {
                if (skuDetail != null) {
                    // The launch uses IO because offers are loaded here; the price update switches
                    // back to Main itself.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        SkuPurchaseFlow(activity, skuId, skuDetail).purchase()
                    }
                }
            }
            else -> {
                if (skuDetail != null) {
                    activity.lifecycleScope.launch(Dispatchers.IO) { activity.purchaseSku(skuId, skuDetail) }
                }
            }
        }
    }

    override fun invoke(p1: SkuDetail?) {
        handleSku(p1)
    }
}
