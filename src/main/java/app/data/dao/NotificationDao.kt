package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.ir.vtap.model.Notification

@Dao
interface NotificationDao {

    // Method to insert an array of Notification objects
    @Insert
    suspend fun insertNotifications(notifications: Array<Notification>)

    // Method to update read status by notificationId
    @Query("UPDATE Notification SET readNotification = :readItem WHERE notificationId = :pos")
    suspend fun updateReadStatus(readItem: Int, pos: Int)

    /**
     * SQLite table names ignore case, so lowercase "notification" matches the Notification table.
     */
    @Query("SELECT * FROM notification ")
    suspend fun getAllNotifications(): List<Notification>

    /**
     * Matches by primary key. If no row matches, nothing is deleted.
     */
    @Delete
    suspend fun deleteNotification(notification: Notification)
}
