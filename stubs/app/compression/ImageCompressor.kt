// Stands in for the image compressor under the readable names some callers use
// (app.compression); the work is done by the c9 stand-in.
package app.compression

import android.content.Context
import android.net.Uri
import c9.c_2

typealias CompressionOptions = c9.e_2

object ImageCompressor {
    object Builder {
        fun fromUri(context: Context, uri: Uri): c_2 = c_2.c(context, uri)
    }
}
