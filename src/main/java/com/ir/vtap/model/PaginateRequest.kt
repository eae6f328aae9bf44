/*
 * Paging and sorting parameters under fixed JSON keys; by default it asks for page index 1 with 10
 * items and empty sort fields.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaginateRequest {

    @SerializedName("sortBy")
    var sortBy: String? = ""

    @SerializedName("defaultSortBy")
    var defaultSortBy: String? = ""

    @SerializedName("sortType")
    var sortType = 0

    @SerializedName("pageIndex")
    var pageIndex = 1

    @SerializedName("pageSize")
    var pageSize = 10
}
