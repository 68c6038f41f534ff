/*
 * Connects to Google Play Billing, loads product details for the configured subscription and
 * one-time product ids, and mirrors purchase state into PreferencesStore and the in-app database.
 * startBillingConnection must run first: it builds the client and registers this object as
 * purchase and product-details listener. Once setup succeeds, it requests details for both product
 * types and then the owned purchases, which reach handleQueryPurchases. onPurchasesUpdated
 * receives purchases made while connected, passes unacknowledged ones to
 * acknowledgePurchasesContinuation, and on any other outcome clears premium and resets the
 * database. The nullable billingClient field is shared by all of these: each connection replaces
 * it, and a SERVICE_DISCONNECTED details response clears it.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import app.billing.dao.InAppDao
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferencesStore
import vd.z_2

class BillingManager(
    val context: Context,
    val sharedPreferences: PreferencesStore,
    val inAppDatabase: InAppDao,
) : PurchasesUpdatedListener, ProductDetailsResponseListener {


    /**
     * Null until startBillingConnection runs and again after a SERVICE_DISCONNECTED details
     * response; queryProductDetails reaches it through ?. and so sends no request while it is
     * null.
     */
    var billingClient: BillingClient? = null
    var purchasesChecked = false
    var productsLoaded = false
    val purchases = mutableListOf<Purchase>()
    val tag: String by lazy { "BillingManager" }
    /**
     * first holds subscription product ids and second holds one-time product ids; every method
     * here relies on that order to pick the product type.
     */
    val skuConfig: Pair<List<String>, List<String>> by lazy {
        Pair(SUBSCRIPTION_SKUS, INAPP_SKUS)
    }

    val subscriptionFlow = MutableSharedFlow<Any?>()
    val inAppFlow = MutableSharedFlow<Any?>()
    val purchaseFlow = MutableStateFlow<Any?>(null)
    val purchaseRepository = purchaseFlow.asStateFlow()

    init {
        z_2.s("Billing $tag init")
    }

    /**
     * Writes premium as the opposite of isPending, so a pending purchase stores false and a
     * completed one stores true, then updates the database row for the purchase's first product
     * id. Exceptions from the lookup, the preference write or the database call are returned as
     * Result.failure instead of being thrown.
     */
    fun handlePurchase(isPending: Boolean, purchase: Purchase): Result<Unit> {

        var isSub = false
        try {
            // Only the first product id of the purchase is considered; a purchase with no ids
            // throws here and yields a failure before anything is written.
            isSub = skuConfig.first.contains(purchase.skus[0])
        } catch (t: Throwable) {
            return Result.failure(t)
        }

        val shared = sharedPreferences
        try {
            if (isSub || skuConfig.second.contains(purchase.skus[0])) {


                shared.sharedPreferences.edit().putBoolean("premium", !isPending).apply()

            } else {
                shared.sharedPreferences.edit().putBoolean("premium", !isPending).apply()
            }

            // The row is keyed by the first product id and receives the pending flag unchanged.
            DataBaseExtension.updatePurchaseState(
                inAppDatabase,
                purchase.skus[0],
                isPending
            )

            return Result.success(Unit)
        } catch (t: Throwable) {
            return Result.failure(t)
        }
    }

    /**
     * Called by the billing library with the outcome of a purchase flow; the work below runs on
     * the IO dispatcher so the library's callback thread is not held up.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && (purchases != null && purchases.isNotEmpty())) {
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.IO) {
                    // Each purchase is sent on its own as a one-element list, and purchases
                    // already acknowledged are skipped.
                    purchases?.forEachIndexed { _, purchase ->
                        z_2.s("Billing $tag Acknowledge Purchase Product  $purchase ${purchase.isAcknowledged}")

                        if (!purchase.isAcknowledged) {
                            acknowledgePurchasesContinuation(this@BillingManager, mutableListOf(purchase))
                        }
                    }
                }
            }
        } else {
            // Reached for every non-OK response code and also for OK with a null or empty list.
            CoroutineScope(Dispatchers.IO).launch {
                z_2.s("Billing $tag onPurchaseUpdated result Code -> ${billingResult.responseCode} ")
                z_2.s("Billing $tag onPurchaseUpdated result Msg -> ${billingResult.debugMessage} ")
                billingResult.responseCode
                when {
                    billingResult.responseCode == BillingResponseCode.USER_CANCELED -> {

                        z_2.s("Billing $tag onPurchaseUpdated BillingResponseCode.USER_CANCELED")

                    }
                    billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED -> {

                        z_2.s("Billing $tag onPurchaseUpdated BillingResponseCode.ITEM_ALREADY_OWNED")
                    }
                }
                // Whether the user canceled or the item is already owned, the premium flag is
                // cleared and every stored purchase is reset to not purchased.
                sharedPreferences.isPremium = false
                DataBaseExtension.updatePurchasesNonPurchased(inAppDatabase)
            }
        }
    }


    /**
     * The preference flag is cleared at once, while the database reset runs later on the IO
     * dispatcher, so a reader may briefly see the two disagree.
     */
    fun clearPremium() {
        sharedPreferences.isPremium = false
        sharedPreferences.isPremium = false
        CoroutineScope(Dispatchers.IO).launch {
            DataBaseExtension.updatePurchaseState(
                inAppDatabase,
                false
            )
        }
    }

    /**
     * An empty list clears premium before the response code is even looked at, so an empty OK
     * result and a failed query end the same way.
     */
    fun handleQueryPurchases(
        result: BillingResult,
        purchases: ArrayList<Purchase>
    ) {
        z_2.s("Billing $tag mainHandelQueryPurchase is called")
        if (purchases.isEmpty()) {
            clearPremium()
            return
        }
        if (result.responseCode == BillingResponseCode.OK) {
            if (purchases.isEmpty()) {
                clearPremium()
                z_2.s("Billing $tag queryPurchases List Empty")
                return
            } else {
                // Each purchase goes to DataBaseExtension.handleQueryPurchase together with the
                // client and both id lists; this runs in the background, so the method returns
                // before the database is updated.
                CoroutineScope(Dispatchers.IO).launch {
                    z_2.s("Billing $tag Got ${purchases.size}")
                    purchases.forEachIndexed { _, purchase ->
                        z_2.s("Billing $tag Purchase $purchase")
                        DataBaseExtension.handleQueryPurchase(
                            billingClient, purchase,
                            skuConfig.first as List<String>,
                            skuConfig.second as List<String>,
                            inAppDatabase, sharedPreferences
                        )
                    }
                    return@launch
                }
                return
            }
        } else {
            clearPremium()
            z_2.s("Billing $tag queryPurchases ${result.debugMessage}")
            return
        }
    }

    /**
     * Receives the asynchronous result of queryProductDetails; response codes other than OK and
     * SERVICE_DISCONNECTED are ignored.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {

        var productsMap: Map<String, Any?>

        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                var list: List<Any?> = emptyList()
                if (productDetailsList.isEmpty()) {
                    z_2.s("Billing $tag onProductDetailsResponse list Null or Empty")
                } else {
                    productsMap = productDetailsList.associateBy { it.productId }

                    // loadSkuDetails takes the one-time ids before the subscription ids, the
                    // reverse of skuConfig's order.
                    CoroutineScope(Dispatchers.IO).launch {
                        DataBaseExtension.loadSkuDetails(
                            productDetailsList, inAppDatabase,
                            skuConfig.second as MutableList<String>,
                            skuConfig.first as MutableList<String>
                        )
                        this.cancel(CancellationException("Job Done"))
                    }
                }

            }
            // The client is ended and dropped before retryConnectionContinuation runs, so any
            // product query made in between sends nothing.
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                billingClient?.endConnection()
                billingClient = null


                CoroutineScope(Dispatchers.IO).launch {
                    retryConnectionContinuation(this@BillingManager)
                    this.cancel(CancellationException("Job Done"))
                }
            }
        }
    }

    /**
     * A value equal to ProductType.SUBS requests every subscription id as type SUBS; any other
     * value requests every one-time id as type INAPP. For example, two subscription ids give two
     * products, both of type subs.
     */
    fun queryProductDetails(string: String) {

        val builder = QueryProductDetailsParams.newBuilder()
        val products = mutableListOf<QueryProductDetailsParams.Product>()

        if (string == BillingClient.ProductType.SUBS) {
            for (sku in skuConfig.first as List<String>) {
                z_2.s("Billing $tag Add SUBSCRIPTION_SKUS $sku")

                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(string)
                    .build()
                products.add(product)

            }
        } else {
            for (sku in skuConfig.second as List<String>) {
                z_2.s("Billing $tag Add INAPP_SKUS")

                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                products.add(product)

            }
        }



        // Throws when the chosen id list is empty, for example when no subscription ids are
        // configured.
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        // Get the set of product types from the list.
        val productTypes = mutableSetOf<String>()
        // Collects the distinct product types, leaving out play_pass_subs; the request is refused
        // below if more than one type remains.
        for (product in products) {
            if ("play_pass_subs" != product.productType) {
                productTypes.add(product.productType)


            }
        }

        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }


        builder.setProductList(products)

        z_2.s("Billing $tag queryProductDetail")

        // The reply arrives later through onProductDetailsResponse on this same object.
        billingClient?.queryProductDetailsAsync(builder.build(), this@BillingManager)
    }


    /**
     * Every call builds a fresh client and stores it in billingClient. Pending purchases are
     * enabled for one-time products only.
     */
    fun startBillingConnection() {

        z_2.s("Billing $tag startBillingConnection Before ${billingClient?.connectionState}")
        // This local value shadows the field, so the setup callback below uses the client built
        // here even if the field is later cleared.
        val billingClient: BillingClient = BillingClient
            .newBuilder(context)
            .setListener(this@BillingManager)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()


        this.billingClient = billingClient

        this.billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(setupResult: BillingResult) {
                z_2.s("Billing $tag onBillingSetupFinished ")
                when (setupResult.responseCode) {
                    BillingResponseCode.OK -> {
                        CoroutineScope(Dispatchers.IO).launch {
                            z_2.s("Billing $tag Billing settled")
                            z_2.s("Billing $tag Query for subscription product details")
                            queryProductDetails(BillingClient.ProductType.SUBS)
                            z_2.s("Billing $tag Query for Consumable>INAPP Product details")
                            queryProductDetails(BillingClient.ProductType.INAPP)
                            z_2.s("Billing $tag Query product already purchased")

                            // The INAPP query is started inside the SUBS callback, so both lists
                            // are joined before they are handled. Only the INAPP BillingResult is
                            // passed on. One subscription and no one-time purchases, for example,
                            // give a single-element list.
                            billingClient.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder().setProductType(
                                    ProductType.SUBS
                                ).build()
                            ) { billingResult, list ->
                                billingClient.queryPurchasesAsync(
                                    QueryPurchasesParams.newBuilder().setProductType(
                                        ProductType.INAPP
                                    ).build()
                                ) { billingResult, bList ->
                                    val param = (list).plus(bList)
                                    handleQueryPurchases(
                                        billingResult,
                                        param as ArrayList<Purchase>
                                    )
                                }
                            }
                            // Cancelling ends only this coroutine; the queries already submitted
                            // still answer through their callbacks.
                            this.cancel(CancellationException("Job Done"))
                        }


                    }

                }
            }

            // A lost connection is only recorded here; nothing reconnects from this callback.
            override fun onBillingServiceDisconnected() {
                z_2.s("Billing $tag onBillingServiceDisconnected ")
            }
        })
    }



}
