// Stands in for the image compressor (not served): Builder.fromUri(context, uri) takes the
// picture, quality(q) sets the JPEG quality and configureWith { } sets the size limits
// (CompressionOptions), which then write the file.
package app.compression

import android.content.Context
import android.net.Uri

class ImageCompressor private constructor(internal val context: Context, internal val uri: Uri) {
    internal var quality = 100

    fun quality(quality: Int): ImageCompressor = apply { this.quality = quality }

    fun configureWith(configure: CompressionOptions.() -> Unit): CompressionOptions = CompressionOptions(this).apply(configure)

    companion object Builder {
        fun fromUri(context: Context, uri: Uri): ImageCompressor = ImageCompressor(context, uri)
    }
}
