/*
 * Keeps a company history table through a DAO, inserting a record only when no stored row shares
 * its companyGuId, and can read or clear the whole table.
 */
package app.repository

import app.data.dao.CompanyHistoryDao
import com.ir.vtap.db.AppDatabase
import com.ir.vtap.model.CompanyHistory
import kotlinx.coroutines.runBlocking

class CompanyHistoryRepository(private var companyHistoryDao: CompanyHistoryDao) {
    constructor(db: AppDatabase) : this(db.companyHistoryDao())
    suspend fun save(companyHistory: CompanyHistory) {
        val companyHistoryList = ArrayList<CompanyHistory>()
        // runBlocking holds the calling thread until getAll returns, even though save itself is
        // already suspending.
        runBlocking{companyHistoryList.addAll(getAll())}
        if (companyHistoryList.isNullOrEmpty()){
            companyHistoryDao.insertCompanyHistory(companyHistory)
            return
        }
        // The first stored row with a matching companyGuId ends save without an insert, so the
        // stored copy is kept and the new one dropped.
        for (mCompanyHistory in companyHistoryList){
            if ( mCompanyHistory.companyGuId == companyHistory.companyGuId){
                return
            }
        }
        companyHistoryDao.insertCompanyHistory(companyHistory)
    }

    suspend fun getAll() :  List<CompanyHistory>  {
        return companyHistoryDao.getAllCompanyHistory()
    }


    suspend fun deleteAll(){
        companyHistoryDao.deleteAllCompanyHistory()
    }
}
