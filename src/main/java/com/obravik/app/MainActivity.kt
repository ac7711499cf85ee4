/*
 * Main screen offering a button that opens the system screen-cast settings, plus a menu of
 * secondary screens, with banner, interstitial and app-open ads around them. Navigation to About,
 * Guide and Setting goes through the interstitial: the handler records the target in mScreen and
 * calls showInterstitial, and the callback given to AdsManager then runs gotoNextScreen. The
 * TinyDB keys COUNTER and RATED, shared through CoreApplication.instance, drive a one-time rating
 * prompt on back press. The options menu is rebuilt from purchase state, consent requirements and
 * the MENU_PRO Remote Config value.
 */
package com.obravik.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import com.obravik.ads.AdsManager
import com.obravik.app.databinding.ActivityMainBinding
import com.obravik.base.BaseActivity
import com.obravik.payment.PaymentManager
import com.obravik.utils.AnalyticsUtils
import com.obravik.utils.DialogUtil
import com.obravik.utils.LogUtil
import com.obravik.utils.TouchEffect
import com.obravik.utils.extension.string
import com.obravik.utils.extension.toast
import com.obravik.utils.openGooglePlay

class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener {

    /**
     * Target chosen by the last menu or button tap. It stays null until one is tapped, and
     * gotoNextScreen starts nothing while it is null.
     */
    private var mScreen: SCREEN? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; because it starts at
     * 0, the first press never exits at once.
     */
    private var mBackPressed: Long = 0
    /**
     * This lambda is the only caller of gotoNextScreen, so navigation happens only when AdsManager
     * invokes it.
     */
    private val adsManager: AdsManager = AdsManager(this) {
        gotoNextScreen()
    }

    private fun gotoNextScreen() {
        if (mScreen == SCREEN.ABOUT) {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        } else if (mScreen == SCREEN.GUIDE) {
            val intent = Intent(this, GuideActivity::class.java)
            startActivity(intent)
        } else if (mScreen == SCREEN.SETTING) {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }
    }

    enum class SCREEN {
        ABOUT, GUIDE, SETTING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(getString(R.string.app_name))
        onBackPress()
        // Counts how many times this activity has been created; the back-press handler shows the
        // rating prompt once this reaches 2. For example, the first creation stores 1 and the
        // second stores 2.
        CoreApplication.instance.tinyDB.putInt("COUNTER", CoreApplication.instance.tinyDB.getInt("COUNTER") + 1)
        binding.fabSetting.setOnClickListener(this)
        TouchEffect.attach(binding.btnConnect, this)
        // The overload taking FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older releases
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvCaution.text = Html.fromHtml(
                "<p><strong>Caution:</strong> some Android devices don't support screen cast</p>",
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.tvCaution.text = Html.fromHtml("<p><strong>Caution:</strong> some Android devices don't support screen cast</p>")
        }
    }

    override fun loadADS() {
        LogUtil.d()
        // Banner, interstitial and app-open loads run inside the checkGDPR callback, so none is
        // requested before the consent step hands control back.
        adsManager.checkGDPR(binding.bannerAdViewContainer) {
            adsManager.loadResumeAds()
            adsManager.loadBanner(binding.bannerAdViewContainer, R.string.banner_main)
            adsManager.loadInterstitial(R.string.interstitial)
        }

    }


    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_purchase)
        val itemGuide = menu.findItem(R.id.action_guide)
        val itemPro = menu.findItem(R.id.action_pro)
        val itemPrivacySettings = menu.findItem(R.id.action_privacy_settings)
        // The privacy-options entry is shown only when the consent manager reports that the
        // options form is required.
        itemPrivacySettings?.isVisible = adsManager.adsConsentManager.isPrivacyOptionsRequired
        // With in-app purchase active, the item is hidden for paying users. Otherwise it stays
        // visible while a plan exists, so a subscriber can still reach it. Its title switches
        // between Subscription and the remove-ads text depending on whether getCurrentPlan returns
        // a plan.
        if (item != null) {
            if (PaymentManager.instance.isInAppPurchaseActive) {
                item.isVisible = !CoreApplication.instance.isGodMode()
            } else {
                if (CoreApplication.instance.isGodMode() && PaymentManager.instance.getCurrentPlan() == null) {
                    item.isVisible = false
                } else {
                    item.isVisible = true
                }
                if (PaymentManager.instance.getCurrentPlan() != null) {
                    item.title = "Subscription"
                } else {
                    item.title = string(this, R.string.remove_ads_donate)
                }
            }
        }
        itemGuide?.isVisible = true
        // A non-empty MENU_PRO value shows the Pro item and moves Guide into the overflow; an
        // empty value hides Pro and leaves Guide as declared in the menu resource.
        if (itemPro != null && itemGuide != null) {
            val link = FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
            if (link.isNotEmpty()) {
                itemGuide.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                itemPro.isVisible = true
            } else {
                itemPro.isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_about) {
            // About and Guide are not started directly; they set mScreen and go through the
            // interstitial, whose callback opens the screen.
            mScreen = SCREEN.ABOUT
            adsManager.showInterstitial()
            return true
        } else if (id == R.id.action_purchase) {
            with(DialogUtil) { showRemoveAdsDialog() }
            return true
        } else if (id == R.id.action_guide) {
            mScreen = SCREEN.GUIDE
            adsManager.showInterstitial()
            return true
        } else if (id == R.id.action_pro) {
            // MENU_PRO is read again at tap time, the same key that decided whether this item is
            // visible.
            val link = FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
            openGooglePlay(this, link)
            return true
        } else if (id == R.id.action_theme) {
            with(DialogUtil) { showThemeSettingDialog() }
            return true
        } else if (id == R.id.action_privacy_settings) {
            // A form error is shown as a toast; a null error shows nothing.
            adsManager.adsConsentManager.showPrivacyOptionsForm(this) { formError ->
                formError?.let { toast(this, it.message) }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The prompt shows only when RATED is unset and COUNTER is at least 2. RATED is
                // stored right after showing, so the prompt appears at most once, whichever button
                // is chosen or if it is cancelled.
                if (!CoreApplication.instance.tinyDB.getBoolean("RATED") && CoreApplication.instance.tinyDB.getInt("COUNTER") >= 2) {
                    val builder = AlertDialog.Builder(this@MainActivity)
                        .setMessage(string(this@MainActivity, R.string.do_you_like))
                        .setCancelable(true)
                        .setNegativeButton(
                            string(this@MainActivity, R.string.rate) + " 4* 5*"
                        ) { _: DialogInterface?, _: Int ->
                            AnalyticsUtils.rateEvent(false)
                            with(DialogUtil) { this@MainActivity.showRateDialog() }
                        }
                        .setPositiveButton(R.string.exit) { _: DialogInterface?, _: Int ->
                            exit()
                        }
                    builder.create().show()
                    CoreApplication.instance.tinyDB.putBoolean("RATED", true)
                } else {
                    // A second press within 2000 ms of the stored time exits. For example, presses
                    // at 10000 and 11500 ms give 12000 > 11500 and exit, while a press at 12500
                    // only shows the toast again and restarts the window.
                    if (mBackPressed + 2000 > System.currentTimeMillis()) {
                        exit()
                    } else {
                        toast(this@MainActivity, string(this@MainActivity, R.string.msg_press_one_again))
                        mBackPressed = System.currentTimeMillis()
                    }
                }
            }
        })
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        val vId = view.id
        // Settings reuses the interstitial path, while the connect button proceeds only if Wi-Fi
        // is on.
        if (binding.fabSetting.id == vId) {
            mScreen = SCREEN.SETTING
            adsManager.showInterstitial()
        }else if (vId==binding.btnConnect.id) {
            if(checkWifi()) {
                openWiFiDisplay()
            }
        }
    }

    private fun checkWifi(): Boolean {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // When Wi-Fi is off, the user gets a bottom dialog and the caller skips opening the cast
        // screen.
        if (!wifiManager.isWifiEnabled) {
            with(DialogUtil) { showBottomDialog(
                "WARNING",
                "App can not use if without WIFI, please it turn on"
            ) }
            return false
        }
        return true
    }

    private fun openWiFiDisplay() {
        // Paused before leaving for system settings; onResume clears the pause when the user comes
        // back.
        CoreApplication.instance.appOpenManager.setPause(true)
        // Tries the Wi-Fi display settings action, then a vendor picker action, then the cast
        // settings action. It moves on whenever startActivity throws, for example when no activity
        // handles the action, and the toast appears only if all three fail.
        try {
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: Exception) {
            try {
                startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
            } catch (ignored: Exception) {
                try {
                    startActivity(Intent("android.settings.CAST_SETTINGS"))
                } catch (e1: Exception) {
                    toast(this, "Your device do not supported")
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Clears the pause set in openWiFiDisplay; this runs on every resume, including the first.
        CoreApplication.instance.appOpenManager.setPause(false)
    }
}
