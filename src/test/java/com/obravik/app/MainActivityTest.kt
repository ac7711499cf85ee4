/*
 * Drives MainActivity under Robolectric along the paths a user takes: the defaults set at app
 * start, ads, the Wi-Fi check and settings fallbacks of the Connect button, the menu items, theme
 * choice, the consent form, the rating flow on back press, and app-open ad requests. Each test
 * launches a fresh activity and reads results from shadows: started intents, the latest dialog or
 * toast, and log lines under the obravik tag that LogUtil.d writes. CoreApplication.instance and
 * its TinyDB persist within a test, so a value put before launch(), such as COUNTER, decides what
 * the activity does.
 */
package com.obravik.app

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import com.obravik.optionsMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter rather than a stored value, so each read gets the application Robolectric made for
     * the current test.
     */
    private val app get() = CoreApplication.instance

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible before the
     * test touches it.
     */
    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Runs the tasks queued on the main looper; results that a click posts rather than runs at
     * once only appear after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only intents started
     * since the last call; null means nothing was started.
     */
    private fun nextStarted(activity: MainActivity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * The !! fails the test with a NullPointerException if the dialog has no view with that id.
     */
    private fun sheetText(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun startSetsUpTheAppAndOpensTheLauncher() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(context is CoreApplication)
        // TinyDB reads 0 or false for keys never set, so the nonzero COLOR and RADIUS values and
        // the true TOP_LEFT show that defaults were written at start.
        assertEquals(Color.BLACK, app.tinyDB.getInt("COLOR"))
        assertEquals(30, app.tinyDB.getInt("RADIUS"))
        assertTrue(app.tinyDB.getBoolean("TOP_LEFT") && !app.tinyDB.getBoolean("BOTTOM_LEFT"))
        // The defaults are written once: a later start keeps the user's changes.
        app.tinyDB.putInt("RADIUS", 55)
        app.onCreate()
        assertEquals(55, app.tinyDB.getInt("RADIUS"))
        // The pro menu test below opens this MENU_PRO value, so its default must be a Play Store
        // address.
        assertTrue(FirebaseRemoteConfig.getInstance().getString("MENU_PRO").startsWith("https://play.google.com/"))
        // No THEME is stored yet, so ordinal 0, DEFAULT_MODE, is applied, which means following
        // the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
    }

    @Test
    fun mainScreenShowsItsViewsAndRequestsAdsAfterConsent() {
        val activity = launch().get()
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertTrue(activity.binding.tvCaution.text.startsWith("Caution:"))
        assertEquals("Connect", activity.binding.btnConnect.text.toString())
        assertEquals(View.VISIBLE, activity.binding.fabSetting.visibility)
        // The banner was requested and, as no ad fills, its container is hidden.
        assertTrue(activity.binding.bannerAdViewContainer.getChildAt(0) is AdView)
        assertEquals(View.GONE, activity.binding.bannerAdViewContainer.visibility)
    }

    @Test
    fun connectWarnsWithoutWifiAndOpensTheWirelessDisplayWithIt() {
        val activity = launch().get()
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Robolectric's WifiManager shadow keeps this flag, so the activity's Wi-Fi check reads
        // whatever the test sets.
        wifi.isWifiEnabled = false
        activity.binding.btnConnect.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("WARNING", sheetText(sheet, R.id.tvTitle))
        // While Wi-Fi is off the click starts nothing; the warning sheet is its only result.
        assertEquals(null, nextStarted(activity))
        wifi.isWifiEnabled = true
        activity.binding.btnConnect.performClick()
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", nextStarted(activity)!!.action)
    }

    @Test
    fun connectFallsBackToCastSettingsThenToAToast() {
        val activity = launch().get()
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, so both settings screens fail and the click ends in the
        // toast.
        shadowOf(app).checkActivities(true)
        activity.binding.btnConnect.performClick()
        assertEquals("Your device do not supported", ShadowToast.getTextOfLatestToast())
        val cast = Intent("android.settings.CAST_SETTINGS")
        // Only the cast intent gets a resolver, so the next click still fails on the wireless
        // display screen and then starts the cast settings.
        shadowOf(app.packageManager).addResolveInfoForIntent(cast, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "android"; name = "Cast" }
        })
        activity.binding.btnConnect.performClick()
        assertEquals("android.settings.CAST_SETTINGS", nextStarted(activity)!!.action)
    }

    @Test
    fun settingsButtonOpensSettingsWhenNoInterstitialIsReady() {
        val activity = launch().get()
        // No interstitial loads under test, so the click goes straight to SettingActivity.
        activity.binding.fabSetting.performClick()
        assertEquals(SettingActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    /**
     * Clicks the item on a fresh MainActivity, checks which class the resulting intent names, then
     * builds that activity from the same intent so that any extras reach it.
     */
    private fun <T : WebActivity> openFromMenu(itemId: Int, type: Class<T>): T {
        val main = launch().get()
        shadowOf(main).clickMenuItem(itemId)
        val intent = nextStarted(main)!!
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aboutShowsTheVersionAndGoesBackUp() {
        val about = openFromMenu(R.id.action_about, AboutActivity::class.java)
        // The page is loaded as data with a base URL, so the shadow's last loaded data holds the
        // HTML text to search.
        assertTrue(shadowOf(about.binding.webView).lastLoadDataWithBaseURL.data.contains("Version ${BuildConfig.VERSION_NAME}"))
        assertTrue(about.binding.adBannerContainer.getChildAt(0) is AdView)
        // android.R.id.home is the Up arrow in the action bar; pressing it finishes the activity.
        shadowOf(about).clickMenuItem(android.R.id.home)
        assertTrue(about.isFinishing)
    }

    @Test
    fun guideExplainsHowToCast() {
        val guide = openFromMenu(R.id.action_guide, GuideActivity::class.java)
        assertTrue(shadowOf(guide.binding.webView).lastLoadDataWithBaseURL.data.contains("Tap Connect"))
    }

    @Test
    fun proItemShowsAndOpensThePlayLink() {
        val main = launch().get()
        // Visibility is read from optionsMenu because clickMenuItem alone does not show whether
        // onPrepareOptionsMenu hid the item.
        val menu = optionsMenu(main)
        assertTrue(menu.findItem(R.id.action_pro).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_pro)
        val intent = nextStarted(main)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(FirebaseRemoteConfig.getInstance().getString("MENU_PRO"), intent.dataString)
    }

    @Test
    fun themeChoiceIsAppliedStoredAndAppliedAgainAtTheNextStart() {
        val main = launch().get()
        shadowOf(main).clickMenuItem(R.id.action_theme)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // With nothing stored the theme is DEFAULT_MODE, ordinal 0, yet the dialog checks row 2,
        // and row 1 gives dark mode, so the dialog's rows do not follow the enum's order.
        assertEquals(2, dialog.listView.checkedItemPosition)
        shadowOf(dialog.listView).performItemClick(1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The mode is reset by hand, so only the next app.onCreate() can bring dark mode back, and
        // it can do so only from the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun privacySettingsShowTheConsentFormWithoutError() {
        val main = launch().get()
        assertTrue(optionsMenu(main).findItem(R.id.action_privacy_settings).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_privacy_settings)
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        // The positive button closes the form; idle() lets its posted callbacks run before the
        // test checks that no error toast appeared.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(form.isShowing)
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun backAsksForARatingOnceThenExitsOnTheSecondPress() {
        // Seeded before launch so that the first back press shows the rating prompt.
        app.tinyDB.putInt("COUNTER", 1)
        val main = launch().get()
        main.onBackPressedDispatcher.onBackPressed()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // RATED is already true while the prompt is showing, before either button is chosen.
        assertTrue(app.tinyDB.getBoolean("RATED"))
        // After the negative button and idle(), the app logs "Rate dialog failed" under the
        // obravik tag, and the activity stays open for the presses that follow.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(ShadowLog.getLogsForTag("obravik").any { it.msg.endsWith("Rate dialog failed") })
        // Once the prompt has been shown, back no longer asks: this press only toasts and keeps
        // the activity, and the next press finishes it.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(main.getString(R.string.msg_press_one_again), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun rateExitLeaves() {
        app.tinyDB.putInt("COUNTER", 1)
        val main = launch().get()
        // The positive button of the rating prompt finishes the activity once the looper has run.
        main.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun appOpenAdIsRequestedWhenTheAppComesBackUnlessPaused() {
        // Log lines that mention AppOpenManager stand for ad requests, one line for each request.
        fun requests() = ShadowLog.getLogsForTag("obravik").count { it.msg.contains("AppOpenManager") }
        val controller = launch()
        assertEquals(1, requests())
        // A full cycle into the background and back; reaching resume again counts as a return to
        // the app.
        controller.pause().stop().restart().start().resume()
        assertEquals(2, requests())
        // With setPause(true) the next return makes no new request, so the count stays at 2.
        app.appOpenManager.setPause(true)
        controller.pause().stop().restart().start()
        assertEquals(2, requests())
    }
}
