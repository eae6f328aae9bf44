/*
 * Loads two booleans from the private "settings" preferences file into one shared instance and
 * writes each back on request. getInstance builds that instance on its first call and returns the
 * same object afterwards, so a context passed on a later call is not read. A changed field is
 * stored only when its save method runs, and applyNightMode only passes nightMode to
 * AppCompatDelegate.
 */
package app.search

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

class AppSettings private constructor(
    context: Context,
) {
    var nightMode = false
    var deleteImageAfterSend = false

    init {
        val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        nightMode = preferences.getBoolean("nightMode", false)
        deleteImageAfterSend = preferences.getBoolean("DeleteImageAfterSend", false)
    }

    fun applyNightMode() {
        val mode = if (nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun saveNightMode(context: Context) {
        val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("nightMode", nightMode)
        // apply() writes in the background, and the field already holds the new value.
        editor.apply()
    }

    fun saveDeleteImageAfterSend(context: Context) {
        val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("DeleteImageAfterSend", deleteImageAfterSend)
        editor.apply()
    }

    companion object {
        private var instance: AppSettings? = null

        fun getInstance(context: Context): AppSettings? {
            if (instance == null) {
                instance = AppSettings(context)
            }
            return instance
        }
    }
}
