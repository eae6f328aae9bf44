/*
 * A Gson-mapped conversation message with id, feedbackId, text, title, an optional file link and a
 * creation date kept as a raw string.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Conversation {
    @SerializedName("dateCreation")
    var dateCreation: String? = ""

    @SerializedName("fileLink")
    var fileLink: String? = null

    @SerializedName("feedbackId")
    var feedbackId: String? = ""

    @SerializedName("id")
    var id: String? = ""

    /**
     * isAdmin and isSeen stay null, not false, when the JSON leaves them out.
     */
    @SerializedName("isAdmin")
    var isAdmin: Boolean? = null

    @SerializedName("isSeen")
    var isSeen: Boolean? = null

    @SerializedName("message")
    var message: String? = ""

    @SerializedName("title")
    var title: String? = null
}
