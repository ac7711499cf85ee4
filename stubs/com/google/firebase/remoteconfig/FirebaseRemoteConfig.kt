// Stand-in for Firebase Remote Config, which is not served here. There is no config server: it
// answers from the defaults XML that setDefaultsAsync reads.
package com.google.firebase.remoteconfig

import android.content.Context
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val values = mutableMapOf<String, String>()
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /** Reads a defaultsMap of entries, each a key and a value. */
    fun setDefaultsAsync(resourceId: Int) {
        val parser = application().resources.getXml(resourceId)
        var key = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> values[key] = parser.nextText()
            }
        }
        parser.close()
    }

    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in listOf("true", "1", "yes", "on")

    // The real SDK finds the app through its own initialisation; this asks Android's ActivityThread.
    private fun application(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchInterval = 43200L
        private var fetchTimeout = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchInterval = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeout = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}
