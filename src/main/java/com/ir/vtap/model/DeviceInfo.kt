/*
 * Fills the device name, OS version, a fixed osType of 1 and the Android ID from the running
 * device at construction, under Gson names.
 */
package com.ir.vtap.model

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.ir.vtap.app.App
import com.google.gson.annotations.SerializedName

@SuppressLint("HardwareIds")
@Keep
class DeviceInfo {
    /**
     * Only manufacturer and device are separated by a space. Manufacturer m, device d and model x
     * give "m dx".
     */
    @SerializedName("deviceName")
    var deviceName: String = Build.MANUFACTURER + " " + Build.DEVICE + Build.MODEL

    @SerializedName("osVersion")
    var osVersion: String = Build.VERSION.RELEASE

    @SerializedName("osType")
    var osType: Int = 1

    /**
     * App.getContext() must be non-null at construction, or !! throws.
     */
    @SerializedName("androidID")
    var androidID: String =
        Settings.Secure.getString(App.getContext()!!.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
}
