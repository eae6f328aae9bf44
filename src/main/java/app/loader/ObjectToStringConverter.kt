package app.loader

import okhttp3.HttpUrl
import coil.request.Options

class ObjectToStringConverter : ModelConverter<HttpUrl, String> {
    /**
     * Returns whatever HttpUrl.toString yields; nothing is parsed or checked here.
     */
    override fun convert(model: HttpUrl, options: Options): String {
        return model.toString()
    }
}
