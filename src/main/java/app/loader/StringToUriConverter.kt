/*
 * Parses any string into a Uri with Uri.parse, with no validation.
 */
package app.loader

import android.net.Uri
import coil.request.Options

class StringToUriConverter : ModelConverter<String, Uri> {
   override fun convert(model: String, options: Options): Uri {
        return Uri.parse(model)
    }
}
