/*
 * Builds the main screen's presenter: bind stores the layout binding, wires the bottom navigation
 * and starts the signed-in check. With no token it shows WelcomeFragment. With a token, a
 * background coroutine loads menus (local store first, then network), chart data, trailer types,
 * notifications, the report list and company histories, and publishes each into shared AppStore
 * streams for other screens to collect. When menus arrive, the home fragment is shown and, if
 * onboarding is not yet recorded as shown, a chain of GuideView tooltips runs where dismissing one
 * opens the next step through showTourForTab. bind must run first, because the tooltip and tour
 * code dereferences binding with !!.
 */
package app.mainactivity

import android.graphics.Typeface
import android.view.MenuItem
import android.view.View
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.databinding.MainBinding
import app.screens.WelcomeFragment
import app.more.MoreFragment
import app.search.ApiCaller as ApiRequest
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.store.AppStore
import app.store.UserProvider
import app.tour.DismissType
import app.tour.GuideView
import app.tour.Gravity
import app.base.BasePresenter
import app.callback.ApiCallback
import app.model.ChartData
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Menu
import com.ir.vtap.model.ReportPaginate
import com.ir.vtap.model.TrailerType
import fonts.FontManager
import home.HomeFragment
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.FragmentNavigator
import navigation.FragmentNavigatorImpl
import app.presenter.Presenter
import app.res.StringIds
import res.ViewIds
import report.ReportFragment

class MainViewModel(frActivity: FragmentActivity) :
        BasePresenter(frActivity),
        Presenter<MainBinding> {
    val activity: FragmentActivity = frActivity
    private var binding: MainBinding? = null
    /**
     * Every screen switch in this class goes through this navigator, which puts fragments into the
     * fragmentContainer view of the activity's fragment manager.
     */
    private var navigator: FragmentNavigator =
            FragmentNavigatorImpl(ViewIds.fragmentContainer, frActivity.supportFragmentManager)
    /**
     * bind hands this same instance to the layout, so setting it later updates the bound title.
     */
    val titleText = ObservableField<String>("")
    /**
     * Loaded once at construction from the font path string and shared by every tooltip's title
     * and content.
     */
    private val typeface: Typeface =
            FontManager.instance.getTypeface(activity, activity.getString(StringIds.fontPath))

    /**
     * One request object per endpoint, each tied to the activity's lifecycleScope. getChartData
     * and getChartDataToday both use chartDataResponse, each calling withListener on it before
     * execute.
     */
    private val menuListResponse =
            ApiRequest<BaseResponse<List<Menu>>>(activity, activity.lifecycleScope)
    private var chartDataResponse =
            ApiRequest<BaseResponse<ChartData>>(activity, activity.lifecycleScope)
    private var reportListResponse =
            ApiRequest<BaseResponse<ReportPaginate>>(activity, activity.lifecycleScope)
    private var trailerTypeResponse =
            ApiRequest<BaseResponse<List<TrailerType>>>(activity, activity.lifecycleScope)

    /**
     * Filled by getMenuList from the local history repository; it stays empty until that read
     * finishes.
     */
    private var menuList: List<Menu> = emptyList()

    /**
     * homeFragment is the instance showHomeTooltip navigates to. The home tab makes a new
     * HomeFragment on each selection, while the settings tab keeps reusing reportFragment.
     */
    private var homeFragment = HomeFragment()
    private var reportFragment = ReportFragment()

    private suspend fun getTrailerTypeListApi() {
        trailerTypeResponse
                .withObservable(ApiClient.getInstance().fetchTrailerTypes())
                .withListener(
                        object : ApiCallback<BaseResponse<List<TrailerType>>> {
                            override fun onStart() {}

                            override fun onFailure(response: BaseResponse<List<TrailerType>>?) {}

                            // Both null checks gate the coroutine, so a response without data
                            // leaves the store and the trailerTypes stream untouched. Inside it,
                            // the types are saved to the sync repository before they are emitted.
                            override fun onSuccess(response: BaseResponse<List<TrailerType>>?) {
                                if (response != null && response.data != null) {
                                    activity.lifecycleScope.launch(Dispatchers.IO) {
                                        AppStore.getInstance()
                                                .syncRepository
                                                .saveTrailerTypes(response.data!!)
                                        AppStore.getInstance().trailerTypes.emit(response.data!!)
                                    }
                                }
                            }

                            override fun onError(error: Throwable?) {}
                        }
                )
                .execute()
    }

    private fun showSignFragment() {
        val token = UserProvider.instance.token
        // A null or empty token sends the user to WelcomeFragment, and none of the data loading
        // below runs.
        if (token == null || token.length == 0) {
            navigator.navigate(WelcomeFragment())
        } else {
            // The steps below run one after another in this coroutine; each suspend call starts
            // its work before the next begins.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                getMenuList()
                // An empty local menu list falls back to the network, whose success path emits the
                // menus and opens home itself. Otherwise the cached menus are emitted and home is
                // shown on the main thread, since navigation and tooltips touch views.
                if (menuList.isEmpty()) {
                    getMenuListApi()
                } else {
                    withContext(Dispatchers.Main) {
                        AppStore.getInstance().menus.emit(menuList)
                        showHomeTooltip()
                    }
                }
                getChartData(null)
                getTrailerTypeListApi()
                getNotificationList()
                getReportList()
                // Emits every stored account record as the company history list, read from the
                // account repository on this IO coroutine.
                AppStore.getInstance()
                        .companyHistories
                        .emit(AppStore.getInstance().accountRepository.getAll())
            }
        }
    }

    // Onboarding tour: each tooltip, once dismissed, shows the one for the next step
    private fun showTourForTab(id: Int) {
        // Step 1 shows a home-list tooltip and passes 2; step 2 switches to settings and passes 3;
        // step 3 switches to notes and passes 4. Any other id, including the 4 passed by step 3,
        // matches the empty else branch and ends the tour.
        when (id) {
            1 -> {
                val currentFragment =
                        activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
                // Only runs when home is the fragment in the container, so when another fragment
                // is showing the tour stops at step 1.
                if (currentFragment is HomeFragment) {
                    val title = activity.getString(StringIds.tourListTitle)
                    val content = activity.getString(StringIds.tourHomeContent)
                    // Anchors to the first row currently laid out in the home list, or to the
                    // list itself while it has no rows.
                    val anchor: View =
                            currentFragment.presenter.getBinding()?.recyclerView!!.let { it.getChildAt(0) ?: it }
                    showTooltip(title, content, anchor, 2)
                }
            }
            2 -> {
                // Selects the tab before looking up its item view, so the tooltip points at the
                // tab that was just made current.
                binding?.bottomNavigation?.selectedItemId = ViewIds.navSettings
                val title = activity.getString(StringIds.tourSettingsTitle)
                val content = activity.getString(StringIds.tourSettingsContent)
                val anchor: View = binding!!.bottomNavigation.findViewById(ViewIds.navSettings)
                showTooltip(title, content, anchor, 3)
            }
            3 -> {
                binding?.bottomNavigation?.selectedItemId = ViewIds.navNotes
                val title = activity.getString(StringIds.tourNotesTitle)
                val content = activity.getString(StringIds.tourNotesContent)
                val anchor: View = binding!!.bottomNavigation.findViewById(ViewIds.navNotes)
                showTooltip(title, content, anchor, 4)
                // Onboarding is recorded as shown as soon as the last tooltip appears, not when it
                // is dismissed, so showHomeTooltip will not start the tour again.
                AppUtils.instance.markOnboardingShown(activity)
            }
            else -> {}
        }
    }

    /**
     * id is the tour step that runs from the guide listener, via showTourForTab.
     */
    private fun showTooltip(title: String, content: String, anchor: View, id: Int) {
        GuideView.Builder(activity)
                .setTitle(title)
                .setContentText(content)
                .setTitleTypeFace(typeface)
                .setContentTypeFace(typeface)
                .setGravity(Gravity.auto)
                .setDismissType(DismissType.anywhere)
                .setGuideListener { showTourForTab(id) }
                .setTargetView(anchor)
                .setTitleTextSize(14)
                .setContentTextSize(15)
                .build()
                .show()
    }

    private suspend fun getChartData(date: Date?) {
        // Formats as four-digit year, two-digit month and two-digit day separated by spaces, so
        // month 3 and day 5 become "03 05" after the year.
        val dateFormat = SimpleDateFormat("yyyy MM dd")
        val dateString =
                if (date == null) {
                    dateFormat.format(Date())
                } else {
                    dateFormat.format(date)
                }

        // The chart request in AppStore is shared: fromDate is written before fetchChart reads
        // that request, and getChartDataToday later sends the same object with whatever fromDate
        // was last set here.
        AppStore.getInstance().chart.fromDate = dateString
        chartDataResponse
                .withListener(
                        object : ApiCallback<BaseResponse<ChartData>> {
                            override fun onSuccess(response: BaseResponse<ChartData>?) {
                                // Only the data part is emitted, to profileState;
                                // getChartDataToday emits the whole response to profileResponse
                                // instead.
                                if (response!!.data != null) {
                                    activity.lifecycleScope.launch(Dispatchers.IO) {
                                        AppStore.getInstance().profileState.emit(response.data!!)
                                    }
                                }
                            }

                            override fun onFailure(response: BaseResponse<ChartData>?) {}

                            override fun onError(error: Throwable?) {}

                            override fun onStart() {}
                        }
                )
                .withObservable(ApiClient.getInstance().fetchChart(AppStore.getInstance().chart))
                .execute()
    }

    /**
     * Has no date parameter and leaves fromDate as it is. It is called from getReportList's
     * success path, so this chart refresh comes after the report page has been emitted.
     */
    private suspend fun getChartDataToday() {
        chartDataResponse
                .withListener(
                        object : ApiCallback<BaseResponse<ChartData>> {
                            override fun onSuccess(response: BaseResponse<ChartData>?) {
                                activity.lifecycleScope.launch {
                                    AppStore.getInstance().profileResponse.emit(response!!)
                                }
                            }

                            override fun onFailure(response: BaseResponse<ChartData>?) {}

                            override fun onError(error: Throwable?) {}

                            override fun onStart() {}
                        }
                )
                .withObservable(ApiClient.getInstance().fetchChart(AppStore.getInstance().chart))
                .execute()
    }

    private suspend fun getMenuList() {
        // The async block is awaited, so menuList is set before showSignFragment checks isEmpty on
        // the next line.
        activity.lifecycleScope
                .async(Dispatchers.IO) {
                    menuList = AppStore.getInstance().historyRepository.getMenus()
                }
                .await()
    }

    private suspend fun getMenuListApi() {
        menuListResponse
                .withObservable(ApiClient.getInstance().fetchMenus())
                .withListener(
                        object : ApiCallback<BaseResponse<List<Menu>>> {
                            override fun onSuccess(response: BaseResponse<List<Menu>>?) {
                                // A null or empty data list does nothing: no menus are emitted and
                                // home is not opened from this path.
                                if (!response!!.data.isNullOrEmpty()) {
                                    activity.lifecycleScope.launch(Dispatchers.IO) {
                                        // saveMenu starts its own coroutine and returns at once,
                                        // so the emit and the home navigation below do not wait
                                        // for the save to finish.
                                        saveMenu(response.data!!)
                                        withContext(Dispatchers.Main) {
                                            AppStore.getInstance().menus.emit(response.data!!)
                                            showHomeTooltip()
                                        }
                                    }
                                }
                            }

                            override fun onFailure(response: BaseResponse<List<Menu>>?) {
                                // Failure and error both end in a snackbar with the server message
                                // or the exception message; neither emits menus nor shows home.
                                FeedbackNotifier.showSnackbar(activity, response?.message)
                            }

                            override fun onError(error: Throwable?) {
                                FeedbackNotifier.showSnackbar(activity, error?.message)
                            }

                            override fun onStart() {}
                        }
                )
                .execute()
    }

    private suspend fun getNotificationList() {
        AppStore.getInstance()
                .notifications
                .emit(AppStore.getInstance().userRepository.getNotifications())
    }

    private suspend fun getReportList() {
        // Resets the shared request to page 1 before building the call, so this startup load
        // always fetches the first page whatever page was last requested.
        AppStore.getInstance().listTransportRequest.paginatedRequest.pageIndex = 1
        reportListResponse
                        .withObservable(
                                ApiClient.getInstance()
                                        .fetchReportPaginate(
                                                AppStore.getInstance().listTransportRequest
                                        )
                        )
                        .withListener(
                                object : ApiCallback<BaseResponse<ReportPaginate>> {
                                    override fun onSuccess(response: BaseResponse<ReportPaginate>) {
                                        activity.lifecycleScope.launch(Dispatchers.IO) {
                                            AppStore.getInstance()
                                                    .reportPaginate
                                                    .emit(response)
                                            getChartDataToday()
                                        }
                                    }

                                    // A failure response is emitted to reportPaginate as well, so
                                    // collectors receive the failure body too; only onSuccess goes
                                    // on to refresh the chart.
                                    override fun onFailure(response: BaseResponse<ReportPaginate>) {
                                        activity.lifecycleScope.launch(Dispatchers.IO) {
                                            AppStore.getInstance()
                                                    .reportPaginate
                                                    .emit(response)
                                        }
                                    }

                                    override fun onError(error: Throwable?) {}

                                    override fun onStart() {}
                                }
                        )
                        .execute()
    }

    suspend fun saveMenu(menu: List<Menu>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            AppStore.getInstance().historyRepository.save(menu)
        }
    }

    /**
     * Although named for the tooltip, this always navigates to homeFragment first. It starts the
     * tour at step 1 from the home tab item only while onboarding is not yet recorded as shown.
     */
    fun showHomeTooltip() {
        navigator.navigate(homeFragment)
        if (!AppUtils.instance.isOnboardingShown(activity)) {
            val title = activity.getString(StringIds.tourHomeTitle)
            val content = activity.getString(StringIds.tourHomeContent)
            val anchor: View = binding!!.bottomNavigation.findViewById(ViewIds.navHome)
            showTooltip(title, content, anchor, 1)
        }
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true for the three known items marks them as handled; any other item id
            // returns false.
            ViewIds.navHome -> {
                navigator.navigate(HomeFragment())
                true
            }
            ViewIds.navNotes -> {
                navigator.navigate(MoreFragment())
                true
            }
            ViewIds.navSettings -> {
                // A report fragment that is already added is shown in REPLACE mode rather than
                // navigated to again, so the same instance is reused across tab switches.
                if (reportFragment.isAdded) {
                    navigator.show(reportFragment, FragmentNavigator.Mode.REPLACE)
                } else {
                    navigator.navigate(reportFragment)
                }
                true
            }
            else -> false
        }
    }

    override fun bind(binding: MainBinding?) {
        binding?.titleText = titleText
        this.binding = binding

        // The home tab is selected before the listener is attached on the next line, so this
        // initial selection does not call onNavItemSelected.
        binding?.bottomNavigation?.selectedItemId = ViewIds.navHome
        binding?.bottomNavigation?.setOnItemSelectedListener { item -> onNavItemSelected(item) }
        // Runs after this.binding is assigned, because the tooltip and tour paths started from
        // here read binding with !!.
        showSignFragment()
    }

    override fun destroy() {}
}
