/*
 * Wraps a private SharedPreferences file, named after the package with "_preferences" added, in
 * int and boolean getters and setters. A missing key reads as 0 or false, and puts are saved
 * asynchronously through apply().
 */
package com.obravik.utils

import android.content.Context

/** Stores the app's settings in its default SharedPreferences file. */
class TinyDB(context: Context) {
    private val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
