package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
class VehicleChecking {
    /**
     * Stays null until assigned, which is distinct from an empty list.
     */
    @c_2("models")
    var models: List<Vehicle>? = null
    @c_2("pageIndex")
    var pageIndex: Int = 0
    @c_2("pageSize")
    var pageSize: Int = 0
    @c_2("sortBy")
    var sortByx: String? = null
    @c_2("sortType")
    var sortType: Int = 0
    @c_2("totalPages")
    var totalPages: Int = 0

}
