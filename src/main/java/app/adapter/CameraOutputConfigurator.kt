/*
 * Sets compression limits of 800 by 600 and a scale of 3 for camera images.
 */
package app.adapter

import app.compression.CompressionOptions

internal object CameraOutputConfigurator : (CompressionOptions) -> Unit {
    override fun invoke(options: CompressionOptions) {
        with(options) {
            maxWidth = 800.0f
            maxHeight = 600.0f
            scale = 3
        }
    }
}
