/*
 * Turns nullable text into non-null text; normalize builds on format, so null becomes an empty
 * string.
 */
package app.text

object NullSafeText {
    /** Null becomes an empty string, for text bound into views. */
    @JvmStatic
    fun format(text: String?): String = text ?: ""

    /** Trimmed, for comparing search text (the comparison stays case sensitive). */
    fun normalize(text: String?): String = format(text).trim()
}
