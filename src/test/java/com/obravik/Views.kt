package com.obravik

import android.app.Activity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

/** The first view of the type in this view's tree, for views that have no id. */
fun <T : View> View.findFirst(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findFirst(type) } }

/** The options menu as the activity fills and prepares it (AppCompat keeps its own out of reach). */
fun optionsMenu(activity: Activity): Menu =
    PopupMenu(activity, null).menu.also { activity.onCreateOptionsMenu(it); activity.onPrepareOptionsMenu(it) }
