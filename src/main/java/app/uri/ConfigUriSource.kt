/*
 * Turns each attachment URI string from the ACRA core configuration into a Uri. Any string whose
 * parse throws is logged and skipped, and the rest are returned in configuration order.
 */
package app.uri

import android.content.Context
import android.net.Uri
import org.acra.config.CoreConfiguration
import org.acra.ACRA

class ConfigUriSource : UriSource {
    override fun parseUris(context: Context, configuration: CoreConfiguration): List<Uri> {
        val uris = ArrayList<Uri>()
        for (uriString in configuration.attachmentUris) {
            var uri: Uri? = null
            try {
                uri = Uri.parse(uriString)
            } catch (e: Exception) {
                ACRA.log.e(ACRA.LOG_TAG, "Failed to parse Uri $uriString", e)
                continue
            }

            if (uri != null) uris.add(uri)
        }

        return uris
    }
}
