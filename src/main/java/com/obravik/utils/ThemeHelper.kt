/*
 * Keeps the app's light or dark choice: applyTheme saves the enum ordinal under the THEME key in
 * TinyDB and hands AppCompat the matching night mode, and currentTheme reads that ordinal back.
 */
package com.obravik.utils

import androidx.appcompat.app.AppCompatDelegate
import com.obravik.CoreApplication

object ThemeHelper {
    // DEFAULT_MODE comes first, so an unset THEME (0) reads as the system's theme.
    enum class THEME { DEFAULT_MODE, LIGHT_MODE, DARK_MODE }

    /**
     * A stored number outside 0 to 2, such as 3, makes this index throw
     * ArrayIndexOutOfBoundsException.
     */
    val currentTheme: THEME
        get() = THEME.values()[CoreApplication.instance.tinyDB.getInt("THEME")]

    fun applyTheme(theme: THEME) {
        CoreApplication.instance.tinyDB.putInt("THEME", theme.ordinal)
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                THEME.LIGHT_MODE -> AppCompatDelegate.MODE_NIGHT_NO
                THEME.DARK_MODE -> AppCompatDelegate.MODE_NIGHT_YES
                THEME.DEFAULT_MODE -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
