/*
 * Exercises the lists kept on the device (notifications, recent companies and vehicle inquiries)
 * through their repositories, each test on a fresh database handle. Each test writes rows, changes
 * or removes some, and reads the list back. This shows what each repository keeps: the read flag,
 * the first company saved under a given id, and one inquiry per smart card number.
 */
package com.ir.vtap.db

import app.repository.CompanyHistoryRepository
import app.repository.NotificationRepository
import app.repository.VehicleInquiryRepository
import com.ir.vtap.model.CompanyHistory
import com.ir.vtap.model.Notification
import entity.VehicleInquiry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedListsTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = openAppDatabase()
    }

    @After
    fun close() = db.close()

    @Test
    fun notificationsAreInsertedMarkedReadAndDeleted() = runBlocking {
        val repository = NotificationRepository(db)
        repository.insert(Notification().apply { title = "First"; date = "1403/01/01"; time = "10:00" })
        repository.insert(Notification().apply { title = "Second" })
        // Destructures the first two rows. The check at the end relies on them coming back in
        // insertion order, First then Second.
        val (first, second) = repository.getNotifications()
        // Sets the read flag to 1 for the second row's id only. It is read back later as
        // readNotification.
        repository.updateRange(1, second.notificationId)
        repository.delete(first)
        val left = repository.getNotifications()
        assertEquals(listOf("Second" to 1), left.map { it.title to it.readNotification })
    }

    @Test
    fun companyHistorySkipsKnownCompaniesAndClears() = runBlocking {
        val repository = CompanyHistoryRepository(db = db)
        repository.save(CompanyHistory().apply { companyGuId = "g1"; name = "North" })
        repository.save(CompanyHistory().apply { companyGuId = "g2"; name = "South" })
        // Same companyGuId as the first save. The earlier North is kept and North again is not
        // stored, so the names stay North, South in that order.
        repository.save(CompanyHistory().apply { companyGuId = "g1"; name = "North again" })
        assertEquals(listOf("North", "South"), repository.getAll().map { it.name })
        repository.deleteAll()
        assertTrue(repository.getAll().isEmpty())
    }

    @Test
    fun vehicleInquiriesAreSavedListedAndDeleted() = runBlocking {
        val repository = VehicleInquiryRepository(db.vehicleInquiryDao())
        // Only the card, the first plate part and the plate number vary between the inquiries
        // built here.
        fun inquiry(card: Int, first: Int?, plate: Long) = VehicleInquiry().apply {
            smartCardNumber = card; plateSerialNo = 12; plateNoFirst = first; plateSecond = 34
            plateNumber = plate; code = 5L; name = "Flat"
        }
        repository.insertInquiry(inquiry(1234567, 456, 3411456L))
        // A null first plate part must be stored and read back as null.
        repository.insertInquiry(inquiry(7654321, null, 3411L))
        // Same card as the first inquiry, so it replaces that row. Two rows remain, and card
        // 1234567 now carries 789 and 3411789.
        repository.insertInquiry(inquiry(1234567, 789, 3411789L))
        // Sorted by card so the checks do not depend on the order the repository lists rows in.
        val listed = repository.getInquiries().sortedBy { it.smartCardNumber }
        assertEquals(listOf(1234567 to 3411789L, 7654321 to 3411L), listed.map { it.smartCardNumber to it.plateNumber })
        assertEquals(listOf(789, null), listed.map { it.plateNoFirst })
        assertEquals(listOf(34, 34), listed.map { it.plateSecond })
        assertEquals(listOf("Flat" to 5L, "Flat" to 5L), listed.map { it.name to it.code })

        // After the sort listed[0] is card 1234567, so only 7654321 must remain.
        repository.deleteInquiry(listed[0])
        assertEquals(listOf(7654321), repository.getInquiries().map { it.smartCardNumber })
    }
}
