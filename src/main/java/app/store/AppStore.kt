/*
 * A process-wide singleton holds shared MutableStateFlow state and builds repositories over DAOs
 * taken from the App instance's database. Screens read and write the flows directly. Being an
 * object, every field here is created on first access to AppStore, so App.getInstance() must
 * already return a ready instance by then. Kotlin callers use AppStore itself, while Java callers
 * can use instance or getInstance(), which return the same object.
 */
package app.store

import app.model.ChartData
import app.repository.CompanyHistoryRepository
import app.repository.MenuRepository
import app.repository.NotificationRepository
import app.repository.TrailerTypeRepository
import app.repository.VehicleInquiryRepository
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.CompanyHistory
import com.ir.vtap.model.GetChart
import com.ir.vtap.model.Menu
import com.ir.vtap.model.Notification
import com.ir.vtap.model.ReportPaginate
import com.ir.vtap.model.RequestGetListTransport
import com.ir.vtap.model.TrailerType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds app-wide shared state and repositories
 */
object AppStore {
    /**
     * Each list flow starts as an empty list, so collectors see an empty list rather than null
     * before anything is loaded.
     */
    val menus = MutableStateFlow<List<Menu>>(ArrayList())
    val notifications = MutableStateFlow<List<Notification>>(ArrayList())
    val companyHistories = MutableStateFlow<List<CompanyHistory>>(ArrayList())
    val reportPaginate = MutableStateFlow(BaseResponse<ReportPaginate>())
    val profileState = MutableStateFlow(ChartData())

    /**
     * Every DAO and repository below is built from this single App instance when AppStore is first
     * touched.
     */
    private val database = App.getInstance()
    private val userDao = database.notificationDao()
    private val historyDao = database.menuDao()
    private val settingsDao = database.vehicleInquiryDao()
    private val accountDao = database.companyHistoryDao()
    private val syncDao = database.trailerTypeDao()

    val userRepository = NotificationRepository(userDao)
    val historyRepository = MenuRepository(historyDao)
    val settingsRepository = VehicleInquiryRepository(settingsDao)
    val accountRepository = CompanyHistoryRepository(accountDao)
    val listTransportRequest = RequestGetListTransport()
    val profileResponse = MutableStateFlow(BaseResponse<ChartData>())
    val trailerTypes = MutableStateFlow<List<TrailerType>>(ArrayList())
    val syncRepository = TrailerTypeRepository(syncDao)
    val chart = GetChart()

    @JvmField
    val instance = this

    fun getInstance() = this
}
