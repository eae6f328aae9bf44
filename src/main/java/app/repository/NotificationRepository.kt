package app.repository

import app.data.dao.NotificationDao
import com.ir.vtap.db.AppDatabase
import com.ir.vtap.model.Notification

/**
 * Repository for handling notification data access operations.
 * Acts as a mediator between the data sources (DAOs) and the rest of the application.
 */
class NotificationRepository(private var notificationDAO: NotificationDao) {
    constructor(db: AppDatabase) : this(db.notificationDao())

    /**
     * Retrieves all notifications from the database.
     *
     * @return A list of all notifications.
     */
    suspend fun getNotifications(): List<Notification> {
        return notificationDAO.getAllNotifications()
    }

    /**
     * Inserts a single notification into the database.
     *
     * @param notification The notification to insert.
     */
    suspend fun insert(notification: Notification) {
        notificationDAO.insertNotifications(arrayOf(notification))
    }

    /**
     * Deletes a single notification from the database.
     *
     * @param notification The notification to delete.
     */
    suspend fun delete(notification: Notification) {
        notificationDAO.deleteNotification(notification)
    }

    /**
     * Updates the read status of a range of notifications in the database.
     *
     * @param start The starting id notification.
     * @param end The ending id of notification.
     */
    suspend fun updateRange(start:Int,end:Int) {
        // start and end go to the DAO unchanged. Nothing here checks that start is at most end.
        notificationDAO.updateReadStatus(start, end)
    }
}
