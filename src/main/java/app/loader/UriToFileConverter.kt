/*
 * Maps a file-scheme URI, or one with no scheme and an absolute path, to a File. It returns null
 * for other URIs and for those isExcludedFileUri rejects.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import app.util.firstPathSegment
import app.util.isExcludedFileUri
import java.io.File

class UriToFileConverter : ModelConverter<Uri, File?> {

        private fun isValidFileUri(uri: Uri): Boolean {
            return !isExcludedFileUri(uri) &&
                (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
                (uri.path ?: "").startsWith('/') &&
                firstPathSegment(uri) != null
        }
       override fun convert(model: Uri, options: Options): File? {
            if (!isValidFileUri(model)) return null

            // A file URI uses its decoded path, and a scheme-less one uses the whole string, so
            // "/sdcard/a.png" gives File("/sdcard/a.png").
            return if (model.scheme == ContentResolver.SCHEME_FILE) {
                model.path?.let { File(it) }
            } else {
                File(model.toString())
            }
        }


}
