package com.obravik.app

import android.os.Bundle
import android.view.MenuItem
import com.obravik.ads.AdsManager
import com.obravik.app.databinding.ActivityWebBinding
import com.obravik.base.BaseActivity

/** A screen that shows one short HTML page, with the up arrow back and a banner below. */
abstract class WebActivity : BaseActivity<ActivityWebBinding>() {
    abstract val titleRes: Int
    abstract val html: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(titleRes)
        }
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun loadADS() {
        AdsManager(this) {}.loadBanner(binding.adBannerContainer, R.string.banner_main)
    }
}
