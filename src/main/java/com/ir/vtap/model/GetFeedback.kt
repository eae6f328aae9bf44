/*
 * Wraps a PaginateRequest, starting from its defaults, under the paginatedRequest JSON key.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetFeedback {
    @SerializedName("paginatedRequest")
    var paginatedRequest= PaginateRequest()

}
