/*
 * Room access that writes TrailerType rows in one batch, overwriting any row whose primary key
 * already exists.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.ir.vtap.model.TrailerType

@Dao
interface TrailerTypeDao {

    // Insert a list of TrailerType objects
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrailerTypes(trailerTypes: List<TrailerType>)
}
