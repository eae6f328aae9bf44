package app.loader

import okhttp3.HttpUrl as Url
import coil.request.Options

class ObjectToStringConverter : ModelConverter<Url, String> {
    /**
     * Returns whatever Url.toString yields; nothing is parsed or checked here.
     */
    override fun convert(model: Url, options: Options): String {
        return model.toString()
    }
}
