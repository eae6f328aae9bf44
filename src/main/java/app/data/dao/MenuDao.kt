/*
 * Room access to the Menu table: batch upsert, full read, and full clear.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ir.vtap.model.Menu

@Dao
interface MenuDao {

    /**
     * A clashing primary key overwrites the stored row instead of aborting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMenus(menus: List<Menu>)

    @Query("SELECT * FROM Menu")
    suspend fun getAllMenus(): List<Menu>

    @Query("DELETE FROM Menu")
    suspend fun deleteAllMenus()

}
