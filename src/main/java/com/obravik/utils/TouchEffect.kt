package com.obravik.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

@SuppressLint("ClickableViewAccessibility")
object TouchEffect {
    /** Dims the view while it is pressed, and hands its clicks to the listener. */
    fun attach(view: View, listener: View.OnClickListener) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
        view.setOnClickListener(listener)
    }
}
