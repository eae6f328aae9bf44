/*
 * Supplies SupportSQLiteDatabase extensions that always report unavailable and make every execute
 * call throw.
 */
package app.db.unsupported

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

fun SupportSQLiteDatabase?.isAvailable(): Boolean = false

fun SupportSQLiteDatabase?.execute(
    sql: String,
    @SuppressLint("ArrayReturn") os: Array<Any?>?
) {
    throw UnsupportedOperationException()
}
