/*
 * Forwards inserts, deletions and list reads of vehicle inquiries to VehicleInquiryDao.
 */
package app.repository

import app.data.dao.VehicleInquiryDao
import entity.VehicleInquiry

class VehicleInquiryRepository(private var vehicleInquiryDao: VehicleInquiryDao) {

    suspend fun insertInquiry(vehicleInquiry: VehicleInquiry) {
        vehicleInquiryDao.insertVehicleInquiry(vehicleInquiry)
    }

    suspend fun deleteInquiry(vehicleInquiry: VehicleInquiry) {
        // Deletion goes by card number only; the inquiry's other fields are ignored.
        vehicleInquiryDao.deleteVehicleInquiry(vehicleInquiry.vehicleCardNo)
    }


    /**
     * Returns the DAO's list unchanged, with no filtering or sorting here.
     */
    suspend fun getInquiries(): List<VehicleInquiry> {
        return vehicleInquiryDao.getAllVehicleInquiries()
    }

}
