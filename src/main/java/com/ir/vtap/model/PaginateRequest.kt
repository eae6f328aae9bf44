package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class PaginateRequest {

    @JsonKey("sortBy")
    var sortBy: String? = ""

    @JsonKey("defaultSortBy")
    var defaultSortBy: String? = ""

    @JsonKey("sortType")
    var sortType = 0

    /**
     * Pages count from 1; the default asks for the first page of ten.
     */
    @JsonKey("pageIndex")
    var pageIndex = 1

    @JsonKey("pageSize")
    var pageSize = 10
}
