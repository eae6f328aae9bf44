/*
 * Holds one page of a vehicle listing, with its page index and size, sort key and direction and
 * total page count, each mapped by Gson from the named JSON key.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class VehicleChecking {
    @SerializedName("models")
    var models: List<Vehicle>? = null
    @SerializedName("pageIndex")
    var pageIndex: Int = 0
    @SerializedName("pageSize")
    var pageSize: Int = 0
    @SerializedName("sortBy")
    var sortByx: String? = null
    @SerializedName("sortType")
    var sortType: Int = 0
    @SerializedName("totalPages")
    var totalPages: Int = 0

}
