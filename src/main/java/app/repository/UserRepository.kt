/*
 * Forwards reads, inserts and updates of the stored user to UserDao.
 */
package app.repository

import app.data.dao.UserDao
import com.ir.vtap.db.AppDatabase
import com.ir.vtap.model.RefreshToken
import com.ir.vtap.model.User

class UserRepository(private var userDao: UserDao) {
    constructor(db: AppDatabase) : this(db.userDao())
    suspend fun getUser() : User? = userDao.getUser()

    suspend fun insertUser(user: User) {
        userDao.insertUsers(arrayOf(user))
    }

    suspend fun updateUser(user: User){
        userDao.updateUser(user)
    }
    suspend fun updateRefreshToken(user: User , refreshToken: RefreshToken){
        // If either token field is null, !! throws NullPointerException before the DAO call; only
        // user.id is taken from the user.
        userDao.updateToken(user.id, refreshToken.refreshToken!!, refreshToken.tokenUser!!)

    }

}
