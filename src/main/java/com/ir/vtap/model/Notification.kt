/*
 * Room entity for the Notification table, filled from JSON title, body, code, date and time keys,
 * while the JSON link key fills image.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "Notification")
@Keep
class Notification {
    @PrimaryKey(autoGenerate = true)
   var notificationId: Int=0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("link")
    var image: String? = null

    @SerializedName("code")
    var code: String? = null

    var readNotification=0

    @SerializedName("date")
    var date: String? = null

    @SerializedName("time")
    var time: String? = null
}
