/*
 * Room type converters that store a UserInfo as a JSON string column and parse it back with
 * kotlinx.serialization.
 */
package app.search

import androidx.room.TypeConverter
import com.ir.vtap.model.UserInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class UserInfoConverters {
    @TypeConverter
    fun toUserInfo(userInfo: String): UserInfo? {
        return Json.decodeFromString(userInfo)
    }

    @TypeConverter
    fun fromUserInfo(answers: UserInfo?): String {
        return Json.encodeToString(answers)
    }
}
