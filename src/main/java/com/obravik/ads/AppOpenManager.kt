package com.obravik.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.UserMessagingPlatform
import com.obravik.CoreApplication
import com.obravik.app.R
import com.obravik.utils.LogUtil

/**
 * Shows an app-open ad each time the app comes back to the foreground, unless setPause(true)
 * holds or the user is in god mode. A missing ad is requested then, for the next time.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowing = false
    private var isPause = false
    private var startedActivities = 0
    private var wasInBackground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun setPause(pause: Boolean) {
        isPause = pause
    }

    fun loadAd() {
        if (isLoading || appOpenAd != null || CoreApplication.instance.isGodMode() ||
            !UserMessagingPlatform.getConsentInformation(application).canRequestAds()) return
        isLoading = true
        AppOpenAd.load(application, application.getString(R.string.app_open), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    LogUtil.d(error.message)
                    isLoading = false
                }
            })
    }

    private fun showAdIfAvailable(activity: Activity) {
        if (isPause || isShowing || CoreApplication.instance.isGodMode()) return
        val ad = appOpenAd ?: return loadAd()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onClosed()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = onClosed()
        }
        isShowing = true
        ad.show(activity)
    }

    private fun onClosed() {
        appOpenAd = null
        isShowing = false
        loadAd()
    }

    override fun onActivityStarted(activity: Activity) {
        // The first activity to start after all had stopped means the app came back to the
        // foreground.
        if (startedActivities++ == 0 && wasInBackground) showAdIfAvailable(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) wasInBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
