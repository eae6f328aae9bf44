package app.api

/**
 * Where the app's server is. Unset, every URL stays as the code names it; set (system property
 * "vtap.server", or this var before the first request, e.g. "http://127.0.0.1:8080"), the scheme
 * and host of every server URL the app builds (API, image and crash-log hosts) become this one.
 */
object AppConfig {
    @JvmStatic
    var server: String? = System.getProperty("vtap.server")

    @JvmStatic
    fun url(url: String): String = server?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url
}
