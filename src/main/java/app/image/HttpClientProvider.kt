/*
 * Gives every getClient caller the same OkHttpClient, created lazily.
 */
package app.image

import okhttp3.OkHttpClient

/** The one HTTP client the image bindings hand to their image loaders. */
object HttpClientProvider {
    private val client = OkHttpClient()

    @JvmStatic
    fun getClient(): OkHttpClient = client
}
