package app.loader

import app.net.Url
import app.request.Options

class ObjectToStringConverter : ModelConverter<Url, String> {
    /**
     * Returns whatever Url.toString yields; nothing is parsed or checked here.
     */
    override fun convert(model: Url, options: Options): String {
        return model.toString()
    }
}
