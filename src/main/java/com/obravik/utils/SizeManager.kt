/*
 * Converts sizes given in inches into pixel counts using the default display's physical DPI, and
 * exposes fixed minimum and maximum bounds derived from it. One shared instance is created lazily
 * by getInstance. The WindowManager is fetched once from the application context, but the DPI is
 * re-read and logged at warn level on every access.
 */
package com.obravik.utils

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.obravik.CoreApplication

class SizeManager {
    private val sMinWidth: Double
    private val sMinHeight: Double
    val sMaxWidth: Double
    private val sMaxHeight: Double

    private val windowManager: WindowManager

    init {
        sMinWidth = .1
        sMinHeight = .1
        sMaxWidth = 2.0
        sMaxHeight = .5

        windowManager =
            CoreApplication.instance.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Each read fills a fresh DisplayMetrics, so it reflects the display at the time of the call.
     */
    private val xppi: Float
        get() {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            Log.w("XDPI", "" + metrics.xdpi)
            return metrics.xdpi
        }

    private val yppi: Float
        get() {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            Log.w("YDPI", "" + metrics.ydpi)
            return metrics.ydpi
        }

    /**
     * Truncated product. For example, an xdpi of 400 gives 0.1 × 400 = 40 px.
     */
    val minWidth: Int
        get() = (sMinWidth * this.xppi).toInt()

    val minHeight: Int
        get() = (sMinHeight * this.yppi).toInt()

    /**
     * Returns the display's current width in pixels from getSize; no DPI scaling is applied.
     */
    val maxWidth: Int
        get() {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size.x
        }

    /**
     * For example, a ydpi of 400 gives 0.5 × 400 = 200 px.
     */
    val maxHeight: Int
        get() = (sMaxHeight * this.yppi).toInt()

    /**
     * Inches times xdpi, truncated. For example, 1.5 at 320 dpi gives 480 px.
     */
    fun getWidth(width: Double): Int {
        return (width * this.xppi).toInt()
    }

    fun getHeight(height: Double): Int {
        return (height * this.yppi).toInt()
    }

    companion object {

        private var sSizeManager: SizeManager? = null

        /**
         * Builds the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): SizeManager {
            if (sSizeManager == null) {
                sSizeManager = SizeManager()
            }

            return sSizeManager!!
        }
    }
}
