package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class Conversation {
    /**
     * These strings start empty, while fileLink and title start null.
     */
    @c_2("dateCreation")
    var dateCreation: String? = ""

    @c_2("fileLink")
    var fileLink: String? = null

    @c_2("feedbackId")
    var feedbackId: String? = ""

    @c_2("id")
    var id: String? = ""

    /**
     * Both flags start null, so an unset value stays distinct from false.
     */
    @c_2("isAdmin")
    var isAdmin: Boolean? = null

    @c_2("isSeen")
    var isSeen: Boolean? = null

    @c_2("message")
    var message: String? = ""

    @c_2("title")
    var title: String? = null
}
