/*
 * Contract for turning a bitmap compression format into a file name.
 */
package app.image

import android.graphics.Bitmap

interface FileNameGenerator {
    fun generateFileName(compressFormat: Bitmap.CompressFormat) : String
}
