/*
 * Room access to the User table: read one row, upsert arrays, update whole rows or only the token
 * columns.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ir.vtap.model.User

@Dao
interface UserDao {
    /**
     * Null when the table is empty; otherwise the first row the query returns.
     */
    @Query("SELECT * FROM User")
    suspend fun getUser(): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: Array<User>)

    @Update
    suspend fun updateUser(user: User)

    // Update refreshToken and token by matching userId
    @Query("UPDATE User SET refreshToken = :refreshToken, token = :token WHERE id = :userId")
    suspend fun updateToken(userId: Long, refreshToken: String, token: String)
}
