/*
 * Checks the Room repositories for the user row, menus and trailer types against the database that
 * openAppDatabase opens, with a new handle per test that is closed afterwards. User rows are
 * inserted, their tokens replaced through updateRefreshToken, and they are read back with the
 * nested UserInfo intact. Menus and trailer types are each saved twice to show what a second save
 * keeps. The tests run under a plain Application, so the app's own start-up code does not run.
 */
package com.ir.vtap.db

import app.repository.MenuRepository
import app.repository.TrailerTypeRepository
import app.repository.UserRepository
import com.ir.vtap.model.Menu
import com.ir.vtap.model.RefreshToken
import com.ir.vtap.model.TrailerType
import com.ir.vtap.model.User
import com.ir.vtap.model.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountDataTest {
    /**
     * Opened fresh by open() before each test and released by close() after it.
     */
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = openAppDatabase()
    }

    @After
    fun close() = db.close()

    @Test
    fun userRowKeepsUserInfoAndTakesNewTokens() = runBlocking {
        val user = User().apply {
            id = 7
            token = "t1"
            refreshToken = "r1"
            userInfo = UserInfo().apply { firstName = "Ali"; licenceNo = "L-5"; activity = true }
        }
        // This UserRepository is built from the database, while the next one is built from the
        // DAO. The read through the DAO-built one shows both reach the same table.
        UserRepository(db).insertUser(user)
        val repository = UserRepository(db.userDao())
        // The new access token comes from tokenUser and the new refresh token from refreshToken,
        // so t2 and r2 are expected. Ali, L-5 and the activity flag of the stored UserInfo must
        // come through unchanged.
        repository.updateRefreshToken(user, RefreshToken().apply { refreshToken = "r2"; tokenUser = "t2" })
        val stored = repository.getUser()!!
        assertEquals(listOf("t2", "r2", "Ali", "L-5", true), listOf(stored.token, stored.refreshToken, stored.userInfo!!.firstName, stored.userInfo!!.licenceNo, stored.userInfo!!.activity))

        // Edits the copy that was read back and saves it whole. The phone number must survive the
        // round trip.
        stored.userInfo!!.phonenumber = "09120000000"
        repository.updateUser(stored)
        assertEquals("09120000000", repository.getUser()!!.userInfo!!.phonenumber)
    }

    @Test
    fun anEmptyTableHasNoUserAndAUserWithoutInfoReadsBack() = runBlocking {
        val repository = UserRepository(db.userDao())
        // Checks that the table starts empty.
        assertNull(repository.getUser())
        // A null userInfo must be storable and must read back as null.
        repository.insertUser(User().apply { token = "t"; userInfo = null })
        assertEquals("t" to null, repository.getUser()!!.let { it.token to it.userInfo })
    }

    @Test
    fun savingMenusReplacesTheStoredList() = runBlocking {
        val repository = MenuRepository(db)
        repository.save(listOf(Menu().apply { name = "Inquiry"; type = 1 }, Menu().apply { name = "Reports"; type = 2 }))
        // The second save replaces the list instead of adding to it. Only Checklists with type 21
        // remains, with its remainCount of 3.
        repository.save(listOf(Menu().apply { name = "Checklists"; type = 21; remainCount = 3 }))
        val menus = repository.getMenus()
        assertEquals(listOf("Checklists" to 21), menus.map { it.name to it.type })
        assertEquals(3, menus[0].remainCount)
    }

    @Test
    fun trailerTypesWithTheSameIdAreReplaced() = runBlocking {
        val repository = TrailerTypeRepository(db.trailerTypeDao())
        repository.saveTrailerTypes(listOf(TrailerType().apply { id = "a"; name = "Flat"; code = 11 }))
        // This uses the same id a as the first save, so the row is replaced. One row must remain:
        // Tank, code 12, maxWeight 40.
        repository.saveTrailerTypes(listOf(TrailerType().apply { id = "a"; name = "Tank"; code = 12; maxWeight = 40 }))
        // Queries the table with raw SQL so every row is counted, not just what the DAO returns.
        // generateSequence stops at the first null, which comes when the cursor runs out, and use
        // closes the cursor.
        val rows = db.query("SELECT name, code, maxWeight FROM TrailerType", null).use { c ->
            generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getLong(1), c.getInt(2)) else null }.toList()
        }
        assertEquals(listOf(Triple("Tank", 12L, 40)), rows)
    }
}
