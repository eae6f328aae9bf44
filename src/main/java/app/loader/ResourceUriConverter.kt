package app.loader

import android.net.Uri
import coil.request.Options

class ResourceUriConverter : ModelConverter<Uri, Uri?> {

        private fun isAndroidResourceUri(uri: Uri): Boolean {
            // An id-based URI has one path segment, so it fails the two-segment test and convert
            // returns null for it.
            return uri.scheme == "android.resource" &&
                uri.authority?.isBlank() == false &&
                uri.pathSegments.size == 2
        }
        override fun convert(model: Uri, options: Options): Uri? {
            if (!isAndroidResourceUri(model)) return null

            val pkg = model.authority ?: ""
            val type = model.pathSegments[0]
            val name = model.pathSegments[1]

            // getResourcesForApplication throws NameNotFoundException if the package is not
            // installed.
            val id = options.context.packageManager.getResourcesForApplication(pkg)
                .getIdentifier(name, type, pkg)
            // A type and name pair with no match gives id 0, and check turns that into an
            // IllegalStateException.
            check(id != 0) { "Invalid android.resource URI: $model" }
            return Uri.parse("android.resource://$pkg/$id")
        }


}
