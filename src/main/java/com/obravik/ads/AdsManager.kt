package com.obravik.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obravik.CoreApplication
import com.obravik.utils.LogUtil

/**
 * Loads and shows the ads of one screen. onNext runs when an interstitial closes, or at once when
 * none is ready. No ad is requested or shown in god mode.
 */
class AdsManager(private val activity: Activity, private val onNext: () -> Unit) {
    val adsConsentManager by lazy { AdsConsentManager(activity) }
    private var interstitialAd: InterstitialAd? = null
    private var interstitialRes = 0

    private val noAds: Boolean
        get() = CoreApplication.instance.isGodMode()

    /** Gathers consent, then calls onReady when ads may be requested. */
    fun checkGDPR(container: ViewGroup, onReady: () -> Unit) {
        if (noAds) {
            container.visibility = View.GONE
            return
        }
        adsConsentManager.gatherConsent { formError ->
            formError?.let { LogUtil.d(it.message) }
            if (adsConsentManager.canRequestAds) {
                MobileAds.initialize(activity)
                onReady()
            }
        }
    }

    fun loadBanner(container: ViewGroup, adUnitRes: Int) {
        if (noAds) return
        val adView = AdView(activity).apply {
            adUnitId = activity.getString(adUnitRes)
            setAdSize(AdSize.BANNER)
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    container.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    LogUtil.d(error.message)
                    container.visibility = View.GONE
                }
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitial(adUnitRes: Int) {
        interstitialRes = adUnitRes
        if (noAds) return
        InterstitialAd.load(activity, activity.getString(adUnitRes), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    LogUtil.d(error.message)
                    interstitialAd = null
                }
            })
    }

    fun showInterstitial() {
        val ad = interstitialAd
        if (ad == null || noAds) {
            onNext()
            return
        }
        interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onNext()
                loadInterstitial(interstitialRes)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                onNext()
            }
        }
        ad.show(activity)
    }

    fun loadResumeAds() {
        CoreApplication.instance.appOpenManager.loadAd()
    }
}
