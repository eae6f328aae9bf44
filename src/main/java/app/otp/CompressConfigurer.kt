package app.otp

import c9.e_2

object CompressConfigurer {

    /**
     * Passed by reference to the compression step in compressAndUploadPicture.
     */
    fun configure(compressionOptions: e_2) {
        compressionOptions.g(800.0f)
        compressionOptions.f(800.0f)
        compressionOptions.h(3)
        compressionOptions.e(true)
    }
}
