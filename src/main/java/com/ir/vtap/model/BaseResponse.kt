package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class BaseResponse<Response> {

    @JsonKey("status")
    var status: Int? = null

    @JsonKey("message")
    var message: String? = null

    @JsonKey("data")
    var data: Response? = null

    /**
     * Same as assigning data directly. No other field changes.
     */
    fun setResult(result: Response?) {
        data = result
    }

    /**
     * Leaves status out, so responses differing only in status print alike.
     */
    override fun toString(): String {
        return "BaseResponse{" +
                ", message='" + message + '\'' +
                ", result=" + data +
                '}'
    }
}
