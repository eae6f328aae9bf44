/*
 * Gson maps the signed-in user and tokens from JSON, and Room stores them as a row of the User
 * table.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.search.UserInfoConverters
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "User")
class User {
    /**
     * Without a SerializedName, Gson matches the JSON key "id". The key is not generated, so
     * whoever saves the row supplies it.
     */
    @PrimaryKey
    var id: Long = 0

    /**
     * UserInfoConverters turns the nested UserInfo into a storable column value and back, since
     * Room cannot store the object directly.
     */
    @SerializedName("userInfo")
    @ColumnInfo(name = "userInfo")
    @TypeConverters(UserInfoConverters::class)
    var userInfo: UserInfo? = UserInfo()

    @SerializedName("token")
    @ColumnInfo(name = "token")
    var token: String = ""

    @SerializedName("refreshToken")
    @ColumnInfo(name = "refreshToken")
    var refreshToken: String? = ""

    @SerializedName("expireDateTime")
    @ColumnInfo(name = "expireDateTime")
    var expireDateTime: String? = ""
}
