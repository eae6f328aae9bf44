package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

@Entity(tableName = "Notification")
@Keep
class Notification {
    @PrimaryKey(autoGenerate = true)
   var notificationId: Int=0

    @JsonKey("title")
    var title: String? = null

    @JsonKey("body")
    var body: String? = null

    /**
     * The JSON key is link, not image; the property name differs from the wire name.
     */
    @JsonKey("link")
    var image: String? = null

    @JsonKey("code")
    var code: String? = null

    var readNotification=0

    @JsonKey("date")
    var date: String? = null

    @JsonKey("time")
    var time: String? = null
}
