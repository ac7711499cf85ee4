package com.obravik.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.obravik.CoreApplication

/** Starts and stops the corner overlay service. */
class ServiceController private constructor(private val context: Context) {

    fun start() {
        XService.isRunning = true
        ContextCompat.startForegroundService(context, Intent(context, XService::class.java))
    }

    fun stop() {
        XService.isRunning = false
        context.stopService(Intent(context, XService::class.java))
    }

    /** Read from the service's own flag, which start, stop and its life cycle keep. */
    fun isMyServiceRunning(serviceClass: Class<*>): Boolean =
        serviceClass == XService::class.java && XService.isRunning

    companion object {
        private var sController: ServiceController? = null

        fun getInstance(): ServiceController? {
            if (sController == null) {
                sController = ServiceController(CoreApplication.instance.applicationContext)
            }
            return sController
        }
    }
}
