/*
 * Room database declaration that registers six entity classes as tables and exposes six abstract
 * DAO accessors, whose implementations Room generates. Callers get DAOs from a built instance
 * instead of constructing them.
 */
package com.ir.vtap.db

import androidx.room.Database
import androidx.room.RoomDatabase

import app.data.dao.CompanyHistoryDao
import app.data.dao.MenuDao
import app.data.dao.NotificationDao
import app.data.dao.TrailerTypeDao
import app.data.dao.UserDao
import app.data.dao.VehicleInquiryDao

import com.ir.vtap.model.CompanyHistory
import com.ir.vtap.model.Menu
import com.ir.vtap.model.Notification
import com.ir.vtap.model.TrailerType
import com.ir.vtap.model.User

import entity.VehicleInquiry

/**
 * Changing the entity list or any entity's columns requires raising version 9, plus a migration
 * wherever the database is built.
 */
@Database(
    entities = [User::class, Menu::class, Notification::class, CompanyHistory::class, VehicleInquiry::class, TrailerType::class],
    version = 9
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun menuDao(): MenuDao
    abstract fun notificationDao(): NotificationDao
    abstract fun companyHistoryDao(): CompanyHistoryDao
    abstract fun trailerTypeDao(): TrailerTypeDao
    abstract fun vehicleInquiryDao(): VehicleInquiryDao
}
