/*
 * Sets up process-wide state when the app starts. It publishes itself as a static instance,
 * initializes payments, the app-open manager, analytics and a TinyDB store, configures Remote
 * Config, applies the saved theme and seeds first-run preferences. Other classes reach these
 * through CoreApplication.instance, so they rely on onCreate having run first. Purchase state from
 * PaymentManager feeds isGodMode, which decides whether paid features apply.
 */
package com.obravik

import android.content.Context
import android.graphics.Color
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.obravik.ads.AppOpenManager
import com.obravik.app.R
import com.obravik.payment.PaymentManager
import com.obravik.utils.ThemeHelper
import com.obravik.utils.TinyDB

class CoreApplication : MultiDexApplication() {
    lateinit var appOpenManager: AppOpenManager
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var tinyDB: TinyDB

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)

    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup, so code reached from the later init calls or from any
        // activity can read instance; reading it before onCreate throws because it is lateinit.
        instance = this
        PaymentManager.instance.init(this)
        appOpenManager = AppOpenManager(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        tinyDB = TinyDB(this)
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Cached values count as fresh for 3600 seconds and a fetch gives up after 5 seconds; the
        // XML defaults supply values until fetched ones are activated.
        val configuration = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .setFetchTimeoutInSeconds(5L)
                .build()
        with(firebaseRemoteConfig) {
            setConfigSettingsAsync(configuration)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
        loadTheme()
        firstLaunch()
    }

    private fun loadTheme() {
        // LIGHT_MODE and DARK_MODE are reapplied as stored; every other value falls back to
        // DEFAULT_MODE.
        when (ThemeHelper.currentTheme) {
            ThemeHelper.THEME.LIGHT_MODE -> ThemeHelper.applyTheme(ThemeHelper.THEME.LIGHT_MODE)
            ThemeHelper.THEME.DARK_MODE -> ThemeHelper.applyTheme(ThemeHelper.THEME.DARK_MODE)
            else -> ThemeHelper.applyTheme(ThemeHelper.THEME.DEFAULT_MODE)
        }
    }

    private fun firstLaunch(){
        // Defaults are seeded only while STARTED is unset. STARTED is written last, so if the
        // process dies partway through, the whole set is written again on the next launch.
        if (!tinyDB.getBoolean("STARTED")){
            tinyDB.putInt("COLOR", Color.BLACK)
            tinyDB.putBoolean("ALL_CORNER", true)
            tinyDB.putBoolean("TOP_LEFT", true)
            tinyDB.putBoolean("TOP_RIGHT", true)
            tinyDB.putBoolean("BOTTOM_LEFT", false)
            tinyDB.putBoolean("BOTTOM_RIGHT", false)
            tinyDB.putInt("RADIUS",30)
            tinyDB.putBoolean("STARTED", true)
        }
    }
    companion object {
        lateinit var instance: CoreApplication
    }

    fun isProVersion() : Boolean{
        return "Pro".equals("Ads", true)
    }

    fun isGodMode() : Boolean{
        // True when PaymentManager reports a purchase or isProVersion returns true; MainActivity
        // uses it to decide whether the purchase menu item is shown.
        return PaymentManager.instance.isPurchased() || isProVersion()
    }
}
