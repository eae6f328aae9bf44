package com.ir.vtap.db

import androidx.room.Room
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import org.robolectric.RuntimeEnvironment

/** Opens AppDatabase the way App.onCreate does. */
fun openAppDatabase(): AppDatabase =
    Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "VtapDB")
        .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes("DATABASE_PASSPHRASE".toCharArray())))
        .fallbackToDestructiveMigration()
        .allowMainThreadQueries()
        .build()
