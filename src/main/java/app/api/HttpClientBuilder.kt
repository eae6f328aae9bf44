/*
 * Wraps OkHttpClient.Builder so headers and timeouts can be chained; addHeader fills a map that
 * the interceptor reads.
 */
package app.api

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Builds the OkHttp client of the app's Retrofit: fixed headers on every request, timeouts in seconds. */
class HttpClientBuilder {
    private val builder = OkHttpClient.Builder()
    private val headers = LinkedHashMap<String, String>()

    fun addHeader(name: String, value: String) = apply { headers[name] = value }

    /** Puts the headers given to addHeader on every request. */
    fun addHeaderInterceptor() = apply {
        // The lambda reads the live map on every request, so headers added even after build still
        // reach the built client.
        builder.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // header() replaces a header of the same name already on the request, so these values
            // win.
            headers.forEach { (name, value) -> request.header(name, value) }
            chain.proceed(request.build())
        }
    }

    fun connectTimeout(seconds: Long) = apply { builder.connectTimeout(seconds, TimeUnit.SECONDS) }
    fun readTimeout(seconds: Long) = apply { builder.readTimeout(seconds, TimeUnit.SECONDS) }
    fun writeTimeout(seconds: Long) = apply { builder.writeTimeout(seconds, TimeUnit.SECONDS) }

    fun build(): OkHttpClient = builder.build()
}
