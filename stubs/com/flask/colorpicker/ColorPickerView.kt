// Stand-in for the colour picker library, which is not served here: a small working picker, one
// row of hues and one of greys, each swatch a colour to tap.
package com.flask.colorpicker

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils

fun interface OnColorSelectedListener {
    fun onColorSelected(selectedColor: Int)
}

class ColorPickerView(context: Context, density: Int, initialColor: Int, listener: OnColorSelectedListener?) :
    LinearLayout(context) {

    /** Every wheel type shows the same swatches here. */
    enum class WHEEL_TYPE { FLOWER, CIRCLE }

    var selectedColor = initialColor
        private set
    private val swatches = mutableListOf<TextView>()

    init {
        orientation = VERTICAL
        val size = (48 * resources.displayMetrics.density).toInt()
        for (row in 0..1) {
            val line = LinearLayout(context)
            for (i in 0 until density) {
                val hsv = if (row == 0) floatArrayOf(360f * i / density, 1f, 1f)
                else floatArrayOf(0f, 0f, 1f - i / (density - 1f))
                val color = Color.HSVToColor(hsv)
                val swatch = TextView(context).apply {
                    tag = color
                    gravity = Gravity.CENTER
                    setBackgroundColor(color)
                    setTextColor(if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE)
                    setOnClickListener {
                        select(color)
                        listener?.onColorSelected(color)
                    }
                }
                swatches.add(swatch)
                line.addView(swatch, LayoutParams(0, size, 1f))
            }
            addView(line)
        }
        select(initialColor)
    }

    private fun select(color: Int) {
        selectedColor = color
        swatches.forEach { it.text = if (it.tag == color) "✓" else "" }
    }
}
