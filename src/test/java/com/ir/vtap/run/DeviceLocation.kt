/*
 * A Robolectric shadow of LocationServices whose fused client is a dynamic proxy.
 * requestLocationUpdates posts one LocationResult holding the shared location to the caller's
 * callback, on the looper passed in. Every call, that one included, returns a task that has
 * already completed. A test can replace location before the request is made.
 */
package com.ir.vtap.run

import android.app.Activity
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/** Stands in for the device's fused location service (Google Play services, absent on this host; registered in robolectric.properties): each request gets [location]. */
@Implements(LocationServices::class)
class DeviceLocation {
    companion object {
        var location = Location("gps").apply { latitude = 35.7; longitude = 51.4 }

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val callback = args?.getOrNull(1) as? LocationCallback
                // Arguments are read by position, callback second and looper third, as in the
                // request, callback, looper overload; other overloads get no result.
                if (method.name == "requestLocationUpdates" && callback != null)
                    Handler(args[2] as Looper).post { callback.onLocationResult(LocationResult.create(listOf(location))) }
                Tasks.forResult<Void>(null)
            } as FusedLocationProviderClient
    }
}
