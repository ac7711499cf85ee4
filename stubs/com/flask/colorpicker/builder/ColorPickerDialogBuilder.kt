// Stand-in for the colour picker library's dialog builder, which is not served here: an alert
// dialog that holds a ColorPickerView.
package com.flask.colorpicker.builder

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.OnColorSelectedListener

fun interface ColorPickerClickListener {
    fun onClick(dialog: DialogInterface, lastSelectedColor: Int, allColors: Array<Int?>?)
}

class ColorPickerDialogBuilder private constructor(private val context: Context) {
    private val builder = AlertDialog.Builder(context)
    private var initialColor = Color.WHITE
    private var density = 10
    private var listener: OnColorSelectedListener? = null
    private lateinit var picker: ColorPickerView

    fun setTitle(title: String) = apply { builder.setTitle(title) }

    fun initialColor(color: Int) = apply { initialColor = color }

    /**
     * This stub ignores the wheel type and draws the same picker whatever is passed, unlike the
     * library, where the wheel type chooses how the colour wheel is drawn.
     */
    fun wheelType(wheelType: ColorPickerView.WHEEL_TYPE) = this

    fun density(density: Int) = apply { this.density = density }

    fun setOnColorSelectedListener(listener: OnColorSelectedListener) = apply { this.listener = listener }

    fun setPositiveButton(text: String, onClick: ColorPickerClickListener) = apply {
        builder.setPositiveButton(text) { dialog, _ ->
            onClick.onClick(dialog, picker.selectedColor, arrayOf(picker.selectedColor))
        }
    }

    fun setNegativeButton(text: String, onClick: DialogInterface.OnClickListener) = apply {
        builder.setNegativeButton(text, onClick)
    }

    fun build(): AlertDialog {
        picker = ColorPickerView(context, density, initialColor, listener)
        return builder.setView(picker).create()
    }

    companion object {
        fun with(context: Context) = ColorPickerDialogBuilder(context)
    }
}
