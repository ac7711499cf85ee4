package com.obravik.utils

import android.os.Bundle
import com.obravik.CoreApplication

object AnalyticsUtils {
    fun rateEvent(rated: Boolean) {
        CoreApplication.instance.firebaseAnalytics.logEvent("rate", Bundle().apply { putBoolean("rated", rated) })
    }
}
