package com.obravik.app

class GuideActivity : WebActivity() {
    override val titleRes = R.string.guide
    override val html = "<h2>How to cast your screen</h2><ol>" +
            "<li>Turn on Wi-Fi on your phone, and turn on screen mirroring on your TV.</li>" +
            "<li>Tap Connect: the wireless display settings open.</li>" +
            "<li>Pick your TV from the list, and accept on the TV if it asks.</li></ol>" +
            "<p>Some Android devices don't support screen cast.</p>"
}
