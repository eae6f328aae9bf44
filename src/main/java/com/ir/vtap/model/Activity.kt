/*
 * Gson model holding a single nullable activity flag, which stays null when absent.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Activity {
    @SerializedName("activity")
    var activity: Boolean? = null
}
