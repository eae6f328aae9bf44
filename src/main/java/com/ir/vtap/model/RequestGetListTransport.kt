/*
 * Request body for fetching a paged transport list, filtered by step, company, date range and
 * smart card number.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RequestGetListTransport {
    @SerializedName("step") var step: Int? = null
    @SerializedName("CompanyId") var companyId: String? = null
    @SerializedName("fromDate") var fromDate: String? = null
    @SerializedName("endDate") var endDate: String? = null
    @SerializedName("SmartCardNo") var smartNumber: Int? = null
    /**
     * Starts as a new PaginateRequest, so the nested object is non-null unless it is replaced.
     */
    @SerializedName("paginatedRequest")  var  paginatedRequest : PaginateRequest =
        PaginateRequest()
}
