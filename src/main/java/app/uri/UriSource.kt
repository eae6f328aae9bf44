package app.uri

import android.content.Context
import android.net.Uri
import org.acra.config.CoreConfiguration as CrashConfiguration

/**
 * Returns the Uris derived from the given crash configuration.
 */
interface UriSource {
    fun parseUris(context: Context, configuration: CrashConfiguration): List<Uri>
}
