/*
 * Generic Gson envelope pairing a status code and message with a typed data payload.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class BaseResponse<Response> {

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: Response? = null

    /**
     * Same effect as assigning data directly.
     */
    fun setResult(result: Response?) {
        data = result
    }

    /**
     * The string includes only message and data; status is left out.
     */
    override fun toString(): String {
        return "BaseResponse{" +
                ", message='" + message + '\'' +
                ", result=" + data +
                '}'
    }
}
