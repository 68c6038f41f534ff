/*
 * Gives screens one object for billing: the connection and client come from BillingManager, the
 * stored products and offers from InAppDao, and the premium flag from PreferencesStore. A purchase
 * queries the product's details, then opens the store sheet; its result reaches BillingManager,
 * not this class.
 */
package repository

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.billing.dao.InAppDao
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import prefs.PreferencesStore

/**
 * The screens' way into billing: the connection, the stored products and offers, purchases and
 * the premium flag. It also answers to the names its callers use for its parts (connector,
 * connectionManager, client, dataSource).
 */
class BillingRepository(
    val manager: BillingManager,
    private val dao: InAppDao,
    private val store: PreferencesStore
) {
    /**
     * These four properties return the same object, so calls through any of them act on this
     * repository.
     */
    val connector get() = this
    val connectionManager get() = this
    val client get() = this
    val dataSource get() = this

    /** The billing events BillingManager reports. */
    val flow get() = manager.purchaseFlow

    /**
     * This is false both when no client exists yet and when it exists but is not ready.
     */
    val isConnected: Boolean get() = manager.billingClient?.isReady == true

    val isPremium: Boolean get() = store.isPremium

    /**
     * connect and refresh do the same thing: both start the billing connection.
     */
    fun connect() = manager.startBillingConnection()

    fun refresh() = manager.startBillingConnection()

    fun isBillingReady() = isConnected

    /**
     * The single nullable row becomes a list: no row gives an empty list, and a row gives a list
     * of one.
     */
    fun observeOffersBySku(sku: String): LiveData<List<SkuDetail>> =
        dao.observeSkuDetail(sku).map { listOfNotNull(it) }

    /**
     * The query runs on the IO dispatcher; a null sku returns an empty list without touching the
     * database.
     */
    suspend fun loadOffersBySku(sku: String?): MutableList<InAppOffers> = withContext(Dispatchers.IO) {
        if (sku == null) mutableListOf() else dao.loadOffers(sku).toMutableList()
    }

    /**
     * The flow first emits the current flag, then emits again on each write to the premium key.
     */
    fun isProductPurchased(): Flow<Boolean> = store.premiumFlow()

    /** Opens the store's purchase sheet for sku; its result arrives at BillingManager. */
    fun purchase(activity: Activity, sku: String, type: String = BillingClient.ProductType.SUBS) {
        // With no client, the call returns without any sign to the caller.
        val billingClient = manager.billingClient ?: return
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(type).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The billing result is not checked: an empty product list simply ends the purchase here.
        billingClient.queryProductDetailsAsync(params) { _, list ->
            val details = list.firstOrNull() ?: return@queryProductDetailsAsync
            // This takes the token of the first subscription offer the product lists.
            val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
            val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details).setOfferToken(offerToken).build()
                )
            ).build()
            // The launch is posted to the UI thread, whatever thread the query callback arrives
            // on.
            activity.runOnUiThread { billingClient.launchBillingFlow(activity, flowParams) }
        }
    }
}

/**
 * This alias names the same class, so either name can be used.
 */
typealias SubscriptionBillingRepository = BillingRepository
