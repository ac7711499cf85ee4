package com.obravik.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the link in the Play Store app, or in any app that can open it when Play is missing. */
fun openGooglePlay(context: Context, link: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    try {
        context.startActivity(Intent(intent).setPackage("com.android.vending"))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(intent)
    }
}
