/*
 * Holds one page of a paginated report response as Gson parses it: the page's items plus its
 * index, size, sort settings and total page count.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReportPaginate {
    @SerializedName("models")
    var model: List<Report>? = null
    @SerializedName("pageIndex")
    var pageIndex: Int = 0
    @SerializedName("pageSize")
    var pageSize: Int = 0
    @SerializedName("sortType")
    var sortType: Int = 0
    @SerializedName("totalPages")
    var totalPages: Int = 0
    @SerializedName("sortBy")
    var sortBy: String = ""
}
