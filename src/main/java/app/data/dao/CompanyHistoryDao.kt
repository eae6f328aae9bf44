package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ir.vtap.model.CompanyHistory

/**
 * Insert has no conflict strategy, so Room aborts and throws when a primary key already exists.
 */
@Dao
interface CompanyHistoryDao {
    // Get all rows of the CompanyHistory table
    @Query("SELECT * FROM CompanyHistory")
    suspend fun getAllCompanyHistory(): List<CompanyHistory>

    // Insert CompanyHistory data
    @Insert
    suspend fun insertCompanyHistory(companyHistory: CompanyHistory)

    // Delete all data from the CompanyHistory table
    @Query("DELETE FROM CompanyHistory")
    suspend fun deleteAllCompanyHistory()
}
