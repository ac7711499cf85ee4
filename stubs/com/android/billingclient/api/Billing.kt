// Stand-in for Google Play Billing, which is not served here. It connects and answers unpaid: it
// holds no purchase, and product and purchase requests say that the item is unavailable.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** A purchase as Play describes it in JSON. */
class Purchase(originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val products: List<String> get() = listOf(json.getString("productId"))
    val purchaseToken: String get() = json.getString("purchaseToken")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val purchaseState: Int get() = if (json.optInt("purchaseState") == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails private constructor(
    val productId: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class SubscriptionOfferDetails(val offerToken: String)
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(id: String) = apply { productId = id }
            fun setProductType(type: String) = apply { productType = type }
            fun build() = Product(productId, productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = listOf<Product>()
        fun setProductList(list: List<Product>) = apply { productList = list }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(details: ProductDetails) = apply { productDetails = details }
            fun setOfferToken(token: String) = apply { offerToken = token }
            fun build() = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(params: List<ProductDetailsParams>) = apply { list = params }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 2
        const val ITEM_UNAVAILABLE = 4
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    private val unavailable = BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase")

    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned[productType].orEmpty())

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(unavailable, emptyList())

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = unavailable

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))

    companion object {
        // The purchases held, by product type: none, unless a test puts one here.
        private val owned = mutableMapOf<String, List<Purchase>>()

        fun newBuilder(context: Context) = Builder()
    }
}
