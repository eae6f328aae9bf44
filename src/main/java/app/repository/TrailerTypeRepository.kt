/*
 * Sends a list of trailer types to its DAO for insertion and offers no reads.
 */
package app.repository

import app.data.dao.TrailerTypeDao
import com.ir.vtap.model.TrailerType

class TrailerTypeRepository(private var trailerTypeDao: TrailerTypeDao) {

    suspend fun saveTrailerTypes(types: List<TrailerType>) {
        trailerTypeDao.insertTrailerTypes(types)
    }
}
