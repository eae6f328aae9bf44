/*
 * Keeps one in-memory User for the process, loaded through UserRepository, and offers token access
 * plus saves on Dispatchers.IO. The eagerly created companion instance reads the stored user in
 * init. getInstance() retries the load if it is still null. Token setters change only the
 * in-memory user, so updateUser or persist must follow to write the change.
 */
package app.store

import app.repository.UserRepository
import com.ir.vtap.app.App
import com.ir.vtap.model.RefreshToken
import com.ir.vtap.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class UserProvider {

    companion object {
        @JvmField val instance = UserProvider()

        /**
         * If no user is stored, a blank User is inserted but user stays null here, so a later call
         * reads the inserted row. runBlocking blocks the calling thread until the database work
         * ends.
         */
        fun getInstance(): UserProvider {
            if (instance.user == null) {
                runBlocking {
                    val user = instance.userRepository.getUser()
                    if (user == null) {
                        instance.userRepository.insertUser(User())
                    } else if (instance.user == null) {
                        instance.user = instance.userRepository.getUser()
                    }
                }
            }
            return instance
        }

    }

    var user: User? = null
    val userRepository = UserRepository(App.getInstance().activityDao())

    /** The stored user is read when the provider is made, so instance has it from the start. */
    init {
        runBlocking { user = userRepository.getUser() }
    }

    val token: String?
        @JvmName("token") get() = getToken()

    fun getAuthToken() = getToken()

    @JvmName("putUser")
    fun setUser(user: User?) {
        this.user = user
    }

    @JvmName("takeUser")
    fun getUser() = user

    fun setToken(newToken: String) = updateToken(newToken)

    fun persist(coroutineScope: CoroutineScope) = updateUser(coroutineScope)

    fun updateTokenIn(coroutineScope: CoroutineScope, newNumber: String) = updateUserMobileNumber(coroutineScope, newNumber)

    fun saveRefreshToken(coroutineScope: CoroutineScope, refreshToken: RefreshToken) =
        updateRefreshToken(coroutineScope, refreshToken)

    /**
     * Returns an empty string when no user is loaded, but null when a user exists without a token.
     */
    fun getToken(): String? {
        return if (user == null) {
            ""
        } else {
            user?.token
        }
    }

    /**
     * Does nothing if user is null, and the change is not saved until updateUser runs.
     */
    fun updateToken(newToken: String) {
        user?.token = newToken
    }

    /**
     * The user must be loaded first, because the !! throws inside the launched coroutine when user
     * is null.
     */
    fun updateRefreshToken(coroutineScope: CoroutineScope, refreshToken: RefreshToken) {
        coroutineScope.launch(Dispatchers.IO) {
            userRepository.updateRefreshToken(user!!, refreshToken)
        }
    }

    fun updateUser(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            userRepository.updateUser(user!!)
        }
    }

    fun updateUserMobileNumber(coroutineScope: CoroutineScope, newNumber: String) {
        coroutineScope.launch(Dispatchers.IO) {
            // The number is changed inside the IO coroutine, so the in-memory user changes after
            // this method returns.
            user?.userInfo?.phonenumber = newNumber
            userRepository.updateUser(user!!)
        }
    }
}
