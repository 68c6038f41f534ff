/*
 * Saves each fetched product detail through the DAO, then reads every stored detail back, keys
 * them by sku into the caller's holder, and emits that map on the subscription flow.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlin.jvm.internal.Ref
import rb.n_2
import vd.z_2

suspend fun loadSkuDetailsContinuation(
    it: List<ProductDetails>,
    manager: BillingManager,
    skuDetailsHolder: Ref.ObjectRef<Map<String, SkuDetail>>
) {
    manager.apply {
        it.forEach { productDetail ->
            z_2.s("${getTag()} Products ${n_2().f(productDetail)}")
            skuDetailDao.saveInAppDetail(productDetail.productId to productDetail)
        }

        val skuDetails = skuDetailDao.get()

        // If two stored details share a sku, the later one replaces the earlier in the map.
        skuDetailsHolder.element = skuDetails.associateBy { m -> m.sku }
        subscriptionFlow.emit(skuDetailsHolder.element)
    }
}
