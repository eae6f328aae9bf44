package app.text

object NullSafeText {
    /** Null becomes an empty string, for text bound into views. */
    @JvmStatic
    fun format(text: String?): String = text ?: ""

    /** Trimmed and lower-cased, for comparing search text. */
    fun normalize(text: String?): String = format(text).trim().lowercase()
}
