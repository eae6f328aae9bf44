/*
 * Contract for producing attachment Uris from a Context and an ACRA configuration.
 */
package app.uri

import android.content.Context
import android.net.Uri
import org.acra.config.CoreConfiguration

interface UriSource {
    fun parseUris(context: Context, configuration: CoreConfiguration): List<Uri>
}
