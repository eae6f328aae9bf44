/*
 * Asks for runtime permissions from an activity. The only permission requested is notification
 * posting, and requestPermissions simply forwards to that request, while setup does nothing.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object AppPermissions {
    /**
     * Request code sent with the notification request; a result handler has to compare against
     * this value to recognise the answer.
     */
    const val NOTIFICATION_REQUEST = 4003

    /** Nothing is granted at start: permissions are asked for on the screens that need them. */
    fun setup(application: Application) {}

    /** Asks for the notification permission (Android 13 on) when it is not granted yet. */
    fun requestNotificationPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives later through the activity's onRequestPermissionsResult, not as a
            // return value of this call.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_REQUEST)
        }
    }

    fun requestPermissions(activity: Activity) = requestNotificationPermission(activity)
}
