package com.obravik.utils

import android.util.Log

object LogUtil {
    /** Logs the message under the name of the calling method. */
    fun d(message: String? = "") {
        val caller = Throwable().stackTrace[1]
        Log.d("obravik", "${caller.className.substringAfterLast('.')}.${caller.methodName}: $message")
    }
}
