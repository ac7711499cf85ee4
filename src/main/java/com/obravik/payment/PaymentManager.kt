package com.obravik.payment

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.base.BaseBottomSheetDialog
import com.obravik.utils.DialogUtil
import com.obravik.utils.LogUtil

/** Buys through Play Billing and keeps the purchases that the user holds. */
class PaymentManager private constructor() : PurchasesUpdatedListener {
    private lateinit var billingClient: BillingClient
    private val purchases = mutableListOf<Purchase>()

    /** True offers the one-time purchase, false the subscription plans (remote config). */
    val isInAppPurchaseActive: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("IN_APP_PURCHASE")

    fun init(application: Application) {
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingResponseCode.OK) return
                purchases.clear()
                for (type in listOf(ProductType.INAPP, ProductType.SUBS)) {
                    billingClient.queryPurchasesAsync(type) { result, list ->
                        if (result.responseCode == BillingResponseCode.OK) handlePurchases(list)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                LogUtil.d("Billing disconnected")
            }
        })
    }

    fun isPurchased(): Boolean = purchases.isNotEmpty()

    /** The product id of the active subscription, or null. */
    fun getCurrentPlan(): String? = purchases.flatMap { it.products }.firstOrNull { it in SUBSCRIPTIONS }

    /** Starts Play's purchase flow for the product; onFailed gets the result when it can't. */
    fun purchase(activity: Activity, productId: String, onFailed: (BillingResult) -> Unit) {
        val type = if (productId in SUBSCRIPTIONS) ProductType.SUBS else ProductType.INAPP
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { result, details ->
            activity.runOnUiThread {
                val productDetails = details.firstOrNull()
                if (result.responseCode != BillingResponseCode.OK || productDetails == null) {
                    onFailed(result)
                    return@runOnUiThread
                }
                val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                productDetails.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
                val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
                val flowResult = billingClient.launchBillingFlow(activity, flowParams)
                if (flowResult.responseCode != BillingResponseCode.OK) onFailed(flowResult)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) handlePurchases(purchases)
    }

    private fun handlePurchases(list: List<Purchase>) {
        for (purchase in list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            if (purchases.none { it.purchaseToken == purchase.purchaseToken }) purchases.add(purchase)
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { LogUtil.d("Acknowledged: ${it.responseCode}") }
            }
        }
    }

    companion object {
        const val REMOVE_ADS = "remove_ads"
        const val MONTHLY = "premium_monthly"
        const val YEARLY = "premium_yearly"
        val SUBSCRIPTIONS = listOf(MONTHLY, YEARLY)
        val instance = PaymentManager()
    }
}

/** Buys the product from a sheet; a failure closes the sheet and shows a something-went-wrong one. */
internal fun BaseBottomSheetDialog.buy(productId: String) {
    val activity = requireActivity()
    PaymentManager.instance.purchase(activity, productId) { result ->
        dismiss()
        with(DialogUtil) {
            when (result.responseCode) {
                BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE ->
                    activity.somethingWentWrongWithServer()
                else -> activity.somethingWentWrong()
            }
        }
    }
}
