/*
 * Sets fixed size, scale and skip-if-smaller limits on a CompressionOptions before a profile
 * picture is compressed.
 */
package app.otp

import app.compression.CompressionOptions

object CompressConfigurer {

    fun configure(compressionOptions: CompressionOptions) {
        compressionOptions.maxWidth = 800.0f
        compressionOptions.maxHeight = 800.0f
        compressionOptions.scale = 3
        compressionOptions.ignoreIfSmaller = true
    }
}
