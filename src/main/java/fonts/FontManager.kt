/*
 * Keeps one shared cache of typefaces keyed by asset path; init must run before getTypeface, which
 * loads through the stored application context and throws while that is unset.
 */
package fonts

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces from the app's assets, each loaded once.
 */
class FontManager {
    private val typefaces = HashMap<String, Typeface>()
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getTypeface(context: Context, assetPath: String): Typeface =
        typefaces.getOrPut(assetPath) { Typeface.createFromAsset(this.context.assets, assetPath) }

    companion object {
        @JvmField
        val instance = FontManager()

        @JvmStatic
        fun getInstance() = instance

        fun create() = instance
    }
}
