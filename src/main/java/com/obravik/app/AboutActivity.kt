package com.obravik.app

class AboutActivity : WebActivity() {
    override val titleRes = R.string.about
    override val html: String
        get() = "<h2>${getString(R.string.app_name)}</h2>" +
                "<p>Version ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})</p>" +
                "<p>Shows your phone's screen on your TV, and rounds the corners of your screen.</p>"
}
