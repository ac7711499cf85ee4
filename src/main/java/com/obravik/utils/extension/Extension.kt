/*
 * Short helpers over Context and View: string lookup by resource id, a short toast, and a touch
 * effect that runs a lambda on click.
 */
package com.obravik.utils.extension

import android.content.Context
import android.view.View
import android.widget.Toast
import com.obravik.utils.TouchEffect

fun string(context: Context, id: Int): String = context.getString(id)

/**
 * JvmName is needed because both string functions would otherwise compile to the same static
 * method taking a Context and an int.
 */
@JvmName("stringOf")
fun Context.string(id: Int): String = getString(id)

fun toast(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun View.touchEffect(onClick: () -> Unit) = TouchEffect.attach(this) { onClick() }
