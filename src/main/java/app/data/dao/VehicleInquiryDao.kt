package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.VehicleInquiry

@Dao
interface VehicleInquiryDao {

    // Query to fetch all vehicle inquiries
    @Query("SELECT * FROM vehicleinquiry")
    suspend fun getAllVehicleInquiries(): List<VehicleInquiry>

    // Insert or replace a vehicle inquiry
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVehicleInquiry(vehicleInquiry: VehicleInquiry)

    /**
     * Removes every row with this card number. If none match, nothing changes.
     */
    @Query("DELETE FROM VehicleInquiry WHERE vehicleCardNo = :vehicleCardNo")
    suspend fun deleteVehicleInquiry(vehicleCardNo: Int)

}
