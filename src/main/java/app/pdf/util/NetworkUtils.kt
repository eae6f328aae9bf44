/*
 * Reports whether the device's active network uses a Wi-Fi, cellular or VPN transport. On API 23
 * and later it checks NetworkCapabilities, and before that it checks the type of the deprecated
 * NetworkInfo. A missing manager, network or capabilities object gives false.
 */
package app.pdf.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager?.activeNetwork ?: return false

            val capabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            // Any other transport, such as Ethernet, gives false even though the network is
            // connected.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } else {

            val networkInfo = connectivityManager?.activeNetworkInfo ?: return false

            @Suppress("DEPRECATION")
            return when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI,
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_VPN -> true
                else -> false
            }
        }
    }
}
