/*
 * Runs the app's purchase paths against the billing stub. With nothing owned, a buy ends in the
 * something-went-wrong sheet and god mode stays off. With a remove_ads purchase placed in the
 * stub's owned map, PaymentManager turns god mode on, and MainActivity hides the purchase item and
 * adds no banner. The owned map is static and shared, so unpay() clears it after each test.
 */
package com.obravik.payment

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obravik.CoreApplication
import com.obravik.optionsMenu
import com.obravik.app.MainActivity
import com.obravik.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * owned is a private property of the stub's companion object, which Kotlin compiles to a
     * private static field on BillingClient; so the field is opened by reflection and read with
     * get(null).
     */
    @Suppress("UNCHECKED_CAST")
    private val owned = BillingClient::class.java.getDeclaredField("owned").apply { isAccessible = true }
        .get(null) as MutableMap<String, List<Purchase>>

    @After
    fun unpay() = owned.clear()

    @Test
    fun removeAdsOffersThePurchaseAndABuyIsAnsweredUnpaid() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val item = optionsMenu(main).findItem(R.id.action_purchase)
        assertTrue(item.isVisible)
        shadowOf(main).clickMenuItem(R.id.action_purchase)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its fragment tag; the idle() above lets the fragment transaction
        // commit first.
        val sheet = main.supportFragmentManager.findFragmentByTag("RemoveAdsDialog") as InAppPurchaseDialogFragment
        // The stub refuses product details and the billing flow alike, so a buy cannot succeed
        // here.
        sheet.binding.btnOK.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val wrong = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(main.getString(R.string.something_went_wrong), wrong.findViewById<TextView>(R.id.tvTitle)!!.text)
        assertFalse(CoreApplication.instance.isGodMode())
    }

    @Test
    fun aPurchaseMeansGodModeWithoutAdsOrTheItem() {
        // In the stub, purchaseState 0 reads as PURCHASED, because only 4 reads as PENDING.
        owned[BillingClient.ProductType.INAPP] = listOf(
            Purchase("""{"productId":"remove_ads","purchaseToken":"t1","purchaseState":0,"acknowledged":true}""", "")
        )
        // init runs again after the map is filled, so its purchase query sees the purchase.
        PaymentManager.instance.init(CoreApplication.instance)
        assertTrue(CoreApplication.instance.isGodMode())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(optionsMenu(main).findItem(R.id.action_purchase).isVisible)
        // In god mode no AdView is added at all; in the unpaid case the container holds one and is
        // only hidden.
        assertEquals(0, main.binding.bannerAdViewContainer.childCount)
        assertEquals(View.GONE, main.binding.bannerAdViewContainer.visibility)
    }
}
