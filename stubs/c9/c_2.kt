// Stands in for the image compressor's entry point (obfuscated c9.c_2, not served): c(context, uri)
// takes the picture, c(quality) sets the JPEG quality; b { } (c9.b / c9.d.b) sets the size limits.
// quality/configureWith are the same steps under the names app.compression callers use.
package c9

import android.content.Context
import android.net.Uri

class c_2 private constructor(internal val context: Context, internal val uri: Uri) {
    internal var quality = 100

    fun c(quality: Int): c_2 = apply { this.quality = quality }

    fun quality(quality: Int): c_2 = c(quality)

    fun configureWith(configure: (e_2) -> Unit): e_2 = b(configure)

    companion object i {
        fun c(context: Context, uri: Uri): c_2 = c_2(context, uri)
    }
}
