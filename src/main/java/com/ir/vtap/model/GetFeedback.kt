package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class GetFeedback {
    /**
     * Defaults to the first page of ten items unless the caller changes it.
     */
    @JsonKey("paginatedRequest")
    var paginatedRequest= PaginateRequest()

}
