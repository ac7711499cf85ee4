// Stand-in for Google Mobile Ads, an ad service that is not served here. No ad ever fills: each
// load reports a "No fill." failure to its listener.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

internal fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    var adSize: AdSize? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(noFill())
    }
}
