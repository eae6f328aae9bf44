package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.search.UserInfoConverters
import com.google.gson.annotations.SerializedName as c_2

@Keep
@Entity(tableName = "User")
class User {
    @PrimaryKey
    var id: Long = 0

    /**
     * Room cannot store a nested object directly, so UserInfoConverters stores it in this single
     * column.
     */
    @c_2("userInfo")
    @ColumnInfo(name = "userInfo")
    @TypeConverters(UserInfoConverters::class)
    var userInfo: UserInfo? = UserInfo()

    @c_2("token")
    @ColumnInfo(name = "token")
    var token: String = ""

    @c_2("refreshToken")
    @ColumnInfo(name = "refreshToken")
    var refreshToken: String? = ""

    @c_2("expireDateTime")
    @ColumnInfo(name = "expireDateTime")
    var expireDateTime: String? = ""
}
