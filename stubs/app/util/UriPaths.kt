// Stands in for Coil's Uri helpers (internal to Coil, so not callable here) that the mapper copy
// in app/loader uses: a Uri's first path segment, and the file Uris that point into the app's
// assets (file:///android_asset/...), which are not plain files.
package app.util

import android.content.ContentResolver
import android.net.Uri

fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()

fun isExcludedFileUri(uri: Uri): Boolean =
    uri.scheme == ContentResolver.SCHEME_FILE && firstPathSegment(uri) == "android_asset"
