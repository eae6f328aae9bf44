/*
 * Runs a vehicle checklist screen. It reads a Vehicle from the fragment arguments, fetches that
 * vehicle's checklist, sorts the rows and their details by priority, and hands them to a
 * CheckListAdapter shown in a RecyclerView. One bottom sheet marks every row healthy or unhealthy.
 * A second sheet starts submission: it first gets a location fix through LocationTracker, then
 * posts each row's state with latitude and longitude. When the server rejects rows, the returned
 * errors are written onto the matching rows and details and the list scrolls to one of them.
 * registerLaunchers must run before a checklist arrives or a permission request launches, and
 * destroy drops the binding and stops location updates.
 */
package checklist

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CameraBinding
import app.databinding.DualButtonBinding
import app.databinding.ImageDialogBinding
import app.databinding.VehicleListBinding
import app.base.BasePresenter
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.CheckList
import com.ir.vtap.model.DetailsItem
import com.ir.vtap.model.SendSetCheckListServer
import com.ir.vtap.model.Vehicle
import com.ir.vtap.model.VtapChecklistItem
import app.model.CheckListItem
import app.model.CheckState
import app.cache.LoadedIdStore
import app.base.BaseFragment
import app.api.ApiClient
import app.search.AppUtils
import app.search.formatCountText
import app.search.FeedbackNotifier
import app.search.ImageType
import app.search.LocationStatus
import app.search.LocationStatusCallback
import app.search.LocationTracker
import app.search.MessageSheet
import app.search.ApiCaller as ApiRequest
import app.search.ResponseCode
import retrofit2.Call
import app.R
import app.adapter.CheckListAdapter
import app.presenter.Presenter
import app.callback.ApiCallback
import java.util.LinkedHashMap

/**
 * View updates inside the network and location callbacks go through binding?., so callbacks that
 * land after destroy skip those views. applyErrors instead requires a live binding.
 */
class CheckListPresenter(
    frActivity: FragmentActivity,
    fragment: BaseFragment<*, *>
) :
    BasePresenter(frActivity
    ), Presenter<VehicleListBinding> {
    private var activity: FragmentActivity = frActivity
    private var fragment: BaseFragment<*, *> = fragment
    private var binding: VehicleListBinding? = null
    /**
     * Filled only by bind from the fragment arguments. loadCheckList dereferences its id with !!,
     * so no fetch may run before bind has found a vehicle.
     */
    private var vehicle: Vehicle? = null
    /**
     * Assigned in registerLaunchers. Launching it earlier throws
     * UninitializedPropertyAccessException, as with any unassigned lateinit property.
     */
    private lateinit var getLocationCameraPermission: ActivityResultLauncher<Array<String>>
    private lateinit var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Stays null until registerLaunchers builds it. setCheckList, applyErrors and submitLocation
     * rely on it existing.
     */
    private var adapter: CheckListAdapter? = null
    /**
     * Captured once at construction, so arguments the fragment receives later are never seen by
     * bind.
     */
    private var arguments = fragment.arguments
    /**
     * One request object is reused for every submission. submitLocation overwrites its checklist,
     * vtapId, latitude and longitude each time before sending.
     */
    private var checkListRequest: SendSetCheckListServer = SendSetCheckListServer()
    private var locationHelper: LocationTracker
    /**
     * Submit and fetch use separate callers, both scoped to the fragment's lifecycleScope. Each
     * gets its own listener and observable.
     */
    private var sendCheckListCall =
        ApiRequest<BaseResponse<List<CheckListItem>>>(
            activity, fragment.lifecycleScope
        )
    private var loadCheckListCall =
        ApiRequest<BaseResponse<CheckList>>(
            activity, fragment.lifecycleScope
        )
    /**
     * Inflated with no parent because it becomes the custom view of viewDialog. setupListeners
     * wires its two buttons to select-all and deselect-all.
     */
    private var layoutBinding =
        DualButtonBinding.inflate(LayoutInflater.from(activity), null, false)
    private var viewDialog: MessageSheet
    /**
     * Kept as a field because saveDialog is built from it. updateLocationState reaches the save
     * sheet's send button through dialogBuilder.binding to enable it again after a failed location
     * attempt.
     */
    private var dialogBuilder: MessageSheet.Builder
    private var saveDialog: MessageSheet

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so layoutBinding is
     * already inflated when viewDialog takes its root as the custom view.
     */
    init {
        locationHelper = LocationTracker(activity)
        viewDialog =
            MessageSheet.Builder(activity)
                .setNegativeButton(
                    fragment.getString(R.string.close)
                ) { dialog: DialogInterface?, _: Int ->
                    dialog!!.dismiss()
                }.setCustomView(
                    layoutBinding.root
                )
                .build()
        dialogBuilder =
            MessageSheet.Builder(activity)
        // The send action sits in the negative slot and cancel in the positive slot, so the
        // negative button is the one updateLocationState re-enables.
        saveDialog = dialogBuilder
            .setTitle(
                activity.getString(R.string.submitCheckListTitle)
            )
            .setSubtitle(
                activity.getString(
                    R.string.checkListLocationMessage
                )
            )
            .setRawAnimation("setchecklist", 2)
            .setNegativeButton(
                activity.getString(
                    R.string.send
                )
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // The loading overlay is attached to the screen root. Every branch of
                // updateLocationState and its callback removes it, so it never outlives one
                // attempt.
                FeedbackNotifier.showLoadingWithAnimation(
                    binding?.root,
                    activity.getString(R.string.getting_location),
                    "location.json"
                )
                // Submission never starts here directly. It goes through the location check, and
                // only an Available fix reaches submitLocation.
                updateLocationState()
            }
            .setPositiveButton(
                activity.getString(
                    R.string.cancel
                )
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }.build()
    }

/* =============================================================================================
						HTTP FUNCTIONS
	============================================================================================= */
    private fun loadCheckList() {
        // Requires vehicle to be set. With no vehicle, the !! throws NullPointerException before
        // any request is made.
        val call = ApiClient.instance.fetchCheckList(
            vehicle?.id!!
        )
        enqueueCheckList(call)
    }

    private fun enqueueCheckList(call: Call<*>) {
        // Observable first, then listener, then execute. The listener methods below all run
        // against the same binding and the shared refresh layout.
        loadCheckListCall.withObservable(call)
            .withListener(object :
                ApiCallback<BaseResponse<CheckList>> {
                // Stops the pull-to-refresh spinner as soon as the request starts, so the
                // FeedbackNotifier loading indicator is the only progress shown.
                override fun onStart() {
                    FeedbackNotifier.showLoading(
                        activity
                    );
                    binding?.setAvailable(true)
                    binding?.refreshLayout?.isRefreshing = false
                }

                // setAvailable(true) here matches onStart and onError. Only a successful load sets
                // it to false.
                override fun onFailure(response: BaseResponse<CheckList>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                    binding?.setAvailable(true)
                    binding?.refreshLayout?.setProgressViewEndTarget(true, 200)
                }

                // A null response leaves the current list untouched but still moves the spinner's
                // end target. With priorities 2, 7, 7 and 5, rows come out as 7, 7, 5, 2.
                // sortedWith is stable, so equal priorities keep server order.
                override fun onSuccess(response: BaseResponse<CheckList>?) {
                    if (response != null) {
                        // ✅ Sort vtapCheckLists by descending priority (higher priority first)
                        response.data?.vtapCheckLists = response.data!!.vtapCheckLists.sortedWith { a, b ->
                            b.priority - a.priority
                        }.toMutableList()

                        // ✅ For each vtapCheckLists item, sort its details by descending priority
                        for (i in response.data!!.vtapCheckLists.indices) {
                            // Rows whose details are null or empty are skipped, so their details
                            // value is left exactly as received.
                            if (!response.data!!.vtapCheckLists[i].details.isNullOrEmpty()) {
                                response.data!!.vtapCheckLists[i].details =
                                    response.data!!.vtapCheckLists[i].details!!.sortedWith { a, b ->
                                        b.priority - a.priority
                                    }.toMutableList()
                            }
                        }

                        // Sorting must finish before this call, because setCheckList hands the
                        // same CheckList object to the adapter, which renders it in that order.
                        setCheckList(response.data!!)
                        binding?.setAvailable(false)
                        binding?.refreshLayout?.isRefreshing = false
                    }
                    // Every outcome moves the spinner's end offset to 200 px, after bind had set
                    // it to 0.
                    binding?.refreshLayout?.setProgressViewEndTarget(true, 200)
                }

                // A transport error is handled like a failure: a snackbar with the throwable's
                // message and the same view resets.
                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                    binding?.refreshLayout?.isRefreshing = false
                    binding?.setAvailable(true)
                    binding?.refreshLayout?.setProgressViewEndTarget(true, 200)
                }
            })
            .execute()
    }

/* =============================================================================================
						LOCATION FUNCTIONS
	============================================================================================= */
    private fun updateLocationState() {
        // The status is checked before any fix is requested. Missing permission and GPS off stop
        // here, and only the remaining statuses start requestLocation.
        val locationStatus: LocationStatus = locationHelper.checkLocationStatus()
        when (locationStatus) {
            LocationStatus.NotPermission -> {
                // Re-enables the save sheet's send button so the user can try again once
                // permission is granted.
                dialogBuilder.binding.negativeButton.isEnabled = true
                FeedbackNotifier.removeLoading(binding?.root)
                requestLocationPermission()
            }

            // Offers an action snackbar whose action opens the system location settings. Nothing
            // is sent in this branch.
            LocationStatus.GpsOff -> {
                dialogBuilder.binding.negativeButton.isEnabled = true
                FeedbackNotifier.removeLoading(binding?.root)
                FeedbackNotifier.showActionSnackbar(
                    activity, activity.getString(
                        R.string.gps_off_message
                    ), activity.getString(
                        R.string.open_settings
                    )
                ) {
                    requestLocationSettings()
                }
            }

            else -> {
                // Location is available or GPS is on; request actual location fix
                locationHelper.requestLocation(object : LocationStatusCallback {
                    // The same status enum now reports the fix itself. Only Available leads to
                    // submission; every other status ends with a snackbar and the send button
                    // enabled again.
                    override fun onLocationStatus(
                        locationStatus: LocationStatus,
                        location: Location?
                    ) {
                        when (locationStatus) {
                            // Available is treated as carrying a non-null Location, which the !!
                            // relies on. The send button is not re-enabled on this path because
                            // submission proceeds.
                            LocationStatus.Available -> {
                                FeedbackNotifier.removeLoading(binding?.root)
                                submitLocation(location!!)
                            }

                            // A fix flagged as mock is refused and nothing is submitted.
                            LocationStatus.IsMock -> {
                                dialogBuilder.binding.negativeButton.isEnabled = true
                                FeedbackNotifier.removeLoading(binding?.root)
                                FeedbackNotifier.showSnackbar(
                                    activity,
                                    activity.getString(
                                        R.string.mock_location_error
                                    )
                                )
                            }
                            // NotAvailable, GpsOnButNotFound and any other status all show the
                            // same location-not-found message.
                            LocationStatus.NotAvailable -> {
                                dialogBuilder.binding.negativeButton.isEnabled = true
                                FeedbackNotifier.removeLoading(binding?.root)
                                FeedbackNotifier.showSnackbar(
                                    activity,
                                    activity.getString(
                                        R.string.location_not_found
                                    )
                                )
                            }
                            LocationStatus.GpsOnButNotFound -> {
                                dialogBuilder.binding.negativeButton.isEnabled = true
                                FeedbackNotifier.removeLoading(binding?.root)
                                FeedbackNotifier.showSnackbar(
                                    activity,
                                    activity.getString(
                                        R.string.location_not_found
                                    )
                                )
                            }
                            else -> {
                                dialogBuilder.binding.negativeButton.isEnabled = true
                                FeedbackNotifier.removeLoading(binding?.root)
                                FeedbackNotifier.showSnackbar(
                                    activity,
                                    activity.getString(
                                        R.string.location_not_found
                                    )
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Starts the system location settings screen with a plain startActivity, so no result comes
     * back to this presenter.
     */
    private fun requestLocationSettings() {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * The request runs only when the user taps the snackbar action, not when the snackbar appears.
     */
    private fun requestLocationPermission() {
        FeedbackNotifier.showActionSnackbar(
            activity, activity.getString(
                R.string.location_permission_message
            ), activity.getString(
                R.string.open_settings
            )
        ) {
            // Both branches make the same ACCESS_FINE_LOCATION request with
            // REQUEST_LOCATION_PERMISSION. Through ActivityCompat, the result is delivered to the
            // activity's onRequestPermissionsResult, not to a registered launcher.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf<String>(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    REQUEST_LOCATION_PERMISSION
                )
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf<String>(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    REQUEST_LOCATION_PERMISSION
                )
            }
        }
    }

/* =============================================================================================
						SETUP FUNCTIONS
	============================================================================================= */
    private fun setupListeners() {
        // Pull-to-refresh fetches the whole checklist again, which replaces the adapter's list and
        // discards local edits.
        binding?.refreshLayout?.setOnRefreshListener {
            loadCheckList()
        }
        // The second button selects all and the first deselects all. Both handlers close
        // viewDialog when done.
        layoutBinding.secondButton.setOnClickListener { v: View? -> onSelectAllClick() }
        layoutBinding.firstButton.setOnClickListener { v -> onDeselectAllClick()
        }

        // The permission sheet is built only when AppUtils reports missing permissions. Its button
        // asks through the multiple-permissions launcher, so registerLaunchers must have run by
        // then.
        if (AppUtils.instance.lacksPermissions(fragmentActivity)) {
            val dialog = MessageSheet.Builder(
                fragmentActivity
            )
                .setRawAnimation("permission", 2)
                .setSubtitle(activity.getString(R.string.checkListPermissionMessage))
                .setNegativeButton(
                    activity.getString(
                        R.string.permissionButton
                    )
                ) { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.dismiss()
                    requestCameraPermissions()
                }
                .build()
            if (dialog.isShowing) dialog.dismiss() else dialog.show()
        }
    }

    /**
     * Selects every row, marks all its details healthy, resets its checklistState to 0 and refreshes
     * each row. The sheet closes even when no checklist is loaded.
     */
    private fun onSelectAllClick() {
        // With no checklist loaded, nothing is changed and only the sheet closes.
        if (adapter?.checkList != null) {
            for (i in adapter?.checkList?.vtapCheckLists!!.indices) {
                adapter!!.checkList.vtapCheckLists[i].isHealthy = true
                if (adapter!!.checkList.vtapCheckLists[i].details != null && adapter!!.checkList.vtapCheckLists[i].details!!.isNotEmpty()) {
                    for (j in adapter!!.checkList.vtapCheckLists[i].details!!.indices) {
                        adapter!!.checkList.vtapCheckLists[i].details!![j].isHealthy = true
                    }
                }
                adapter!!.checkList.vtapCheckLists[i].checklistState = 0
                adapter?.notifyItemChanged(i)
            }
        }
        viewDialog.dismiss()
    }

    /**
     * Mirrors onSelectAllClick, except that rows with the three image codes keep their isHealthy
     * value. Their details are still cleared and their checklistState is still set to 0.
     * TechnicalImageSelf is not among the three, so it is cleared here, though submitLocation
     * sends it as healthy anyway.
     */
    private fun onDeselectAllClick() {
        if (adapter?.checkList != null) {
            for (i in adapter?.checkList?.vtapCheckLists!!.indices) {
                // Image items keep their selection
                when (adapter!!.checkList.vtapCheckLists[i].code) {
                    ImageType.UserImageSelf.code, ImageType.TechnicalDiagnosisImage.code, ImageType.VehicleFrontPicture.code -> {}
                    else -> adapter!!.checkList.vtapCheckLists[i].isHealthy = false
                }
                // Details are cleared for every row regardless of its code, including the image
                // rows whose own flag was kept.
                if (adapter!!.checkList.vtapCheckLists[i].details != null && adapter!!.checkList.vtapCheckLists[i].details!!.isNotEmpty()) {
                    for (j in adapter!!.checkList.vtapCheckLists[i].details!!.indices) {
                        adapter!!.checkList.vtapCheckLists[i].details!![j].isHealthy = false
                    }
                }
                adapter!!.checkList.vtapCheckLists[i].checklistState = 0
                adapter?.notifyItemChanged(i)
            }
        }
        viewDialog.dismiss()
    }

    /**
     * On API 33 (TIRAMISU) and above, the granular READ_MEDIA_* permissions are requested; below
     * that, external-storage read and write are requested instead. Camera and both location
     * permissions are asked in either case. The launcher's callback is empty, so the grant result
     * is not handled here.
     */
    private fun requestCameraPermissions() {
        getLocationCameraPermission.launch(
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
            ) else arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Expects a loaded checklist: the !! after the map throws when the adapter or its list is
     * null. Each row becomes a VtapChecklistItem carrying id, health and description, plus copied
     * details.
     */
    private fun submitLocation(location: Location) {
        checkListRequest.vtapChecklist = (
            adapter?.checkList?.vtapCheckLists?.map { item ->
                VtapChecklistItem().apply {
                    id = item.id
                    // Rows with any of the four image codes are always sent as healthy, whatever
                    // the user set. All other rows send their own isHealthy.
                    isHealthy =
                        if (item.code == ImageType.UserImageSelf.code || item.code == ImageType.TechnicalDiagnosisImage.code || item.code == ImageType.TechnicalImageSelf.code || item.code == ImageType.VehicleFrontPicture.code) {
                            true
                        } else {
                            item.isHealthy
                        }
                    description = item.description
                    // details is assigned only when the row has details. Otherwise the
                    // VtapChecklistItem keeps whatever default it was created with.
                    if (!item.details.isNullOrEmpty()) {
                        details = item.details!!.map { detail ->
                            DetailsItem().apply {
                                id = detail.id
                                isHealthy = detail.isHealthy
                                description = detail.description
                            }
                        } as java.util.ArrayList<DetailsItem>
                    }
                }
            }!!.toMutableList()
        )

        // Coordinates come from the fix passed in, so every submission carries the location
        // obtained just before it.
        checkListRequest.vtapId = adapter?.checkList?.vtapId.toString()
        checkListRequest.latitude = location.latitude
        checkListRequest.longitude = location.longitude
        sendCheckListCall
            .withListener(object :
                ApiCallback<BaseResponse<List<CheckListItem>>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(
                        activity
                    );
                }

                // On success the save sheet closes, a confirmation shows, and the fragment
                // navigates back, leaving this screen.
                override fun onSuccess(response: BaseResponse<List<CheckListItem>>?) {
                    saveDialog.dismiss()
                    FeedbackNotifier.showInfoSnackbar(
                        activity, activity.getString(
                            R.string.checkListSent
                        )
                    )
                    getFragment().navigateBack()
                }

                override fun onFailure(response: BaseResponse<List<CheckListItem>>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                    // Row errors are applied only when the status equals SetCheckListError's code
                    // and data is present. Any other failure just shows the message.
                    if (response?.status != null && response.status == ResponseCode.SetCheckListError.code && response.data != null) applyErrors(
                        response
                    )
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                }
            })
            .withObservable(ApiClient.instance.setCheckList(checkListRequest))
            .execute()
    }

    /**
     * Sets a vertical linear layout. Listeners are attached and the checklist is fetched only when
     * the arguments contain the vehicle key; without it, the screen stays empty and the refresh
     * gesture is never wired.
     */
    override fun bind(binding: VehicleListBinding?) {
        this.binding = binding
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Sets the spinner's end offset to 0 at first. The fetch callbacks later move it to 200.
        this.binding?.refreshLayout?.setProgressViewEndTarget(false, 0)
        this.binding?.setPresenter(this)
        if (arguments != null) {
            if (arguments!!.containsKey(
                    activity.getString(
                        R.string.vehicleKey
                    )
                )
            ) {
                vehicle = arguments!!.getParcelable(
                    activity.getString(
                        R.string.vehicleKey
                    )
                )
                this.binding?.setVehicle(vehicle)
                setupListeners()
                loadCheckList()
            }
        }
    }

    /**
     * Clearing the binding makes later view updates through binding?. do nothing. Stopping updates
     * ends the presenter's own tracker, not the one handed to the adapter.
     */
    override fun destroy() {
        binding = null
        locationHelper.stopLocationUpdates()
    }

    fun getBinding(): VehicleListBinding? {
        return binding
    }

    fun getFragment(): BaseFragment<*, *> {
        return fragment
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is started, so
     * this must run early. It also creates the adapter that setCheckList and applyErrors need.
     */
    fun registerLaunchers() {
        intentSenderLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { }
        // The adapter receives its own fresh dialogs, maps, LocationTracker, sheet builder, camera
        // provider future and LoadedIdStore. None of these objects are shared with this
        // presenter's fields.
        adapter = CheckListAdapter(
            activity, intentSenderLauncher, fragment, ImageDialogBinding.inflate(
                LayoutInflater.from(
                    activity
                ), null, false
            ),
            CameraBinding.inflate(LayoutInflater.from(activity), null, false),
            ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .build(),
            Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen),
            LinkedHashMap(),
            LinkedHashMap(),
            LocationTracker(activity),
            MessageSheet.Builder(
                activity
            ),
            ContentValues(),
            ProcessCameraProvider.getInstance(activity),
            LoadedIdStore()
        )
        // Used by requestCameraPermissions. The empty callback means the grants are not acted on
        // here.
        getLocationCameraPermission = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { }
    }

    /**
     * Replaces the adapter's list and attaches the adapter to the RecyclerView again, which
     * happens on every successful fetch.
     */
    fun setCheckList(checkListItemGet: CheckList) {
        adapter!!.checkList = checkListItemGet
        binding?.recyclerView?.adapter = adapter
    }


    /*=============================================================================================
  TOGGLE FUNCTIONS
============================================================================================= */
    fun toggleSaveDialog() {
        // The save sheet opens or closes only when AppUtils confirms the permissions. When it
        // returns false, nothing toggles here.
        if (AppUtils.instance.checkPermissionsOrOpenSettings(fragmentActivity)) {
            saveDialog.takeIf { it.isShowing }?.dismiss() ?: saveDialog.show()
        }
    }

    fun toggleViewDialog() {
        // Dismisses the sheet when it is showing, otherwise shows it.
        viewDialog.takeIf { it.isShowing }?.dismiss() ?: viewDialog.show()
    }

    /** The toolbar's option menu on this screen opens the select-all / deselect-all sheet. */
    fun onOptionMenuClicked() = toggleViewDialog()

    /**
     * Marks the rows the server rejected. A server item matches a row when its checkId equals the
     * row id, and its detail errors match that row's details by detailId. firstIndex keeps
     * the first match in server order, not the top-most row. If the errors arrive for rows 4 and
     * then 1, the list scrolls to row 4.
     */
    fun applyErrors(checkListItems: BaseResponse<List<CheckListItem>>) {
        // A non-empty driverNationalCode makes every flagged row and detail use
        // CheckState.ImageNotAccept and a required-style message. Otherwise they get
        // CheckState.CountImage.
        val isRequired = !adapter!!.checkList.driverNationalCode.isNullOrEmpty()
        var firstIndex = -1
        for (i in checkListItems.data!!.indices) {
            for (j in adapter!!.checkList.vtapCheckLists.indices) {
                // Server items and rows are compared by id for every pair. A duplicate checkId
                // marks each matching row, and a later duplicate overwrites earlier text on the
                // same row.
                if (checkListItems.data!![i].checkId == adapter!!.checkList.vtapCheckLists[j].id) {
                    adapter!!.checkList.vtapCheckLists[j].errorImage =
                        if (isRequired) CheckState.ImageNotAccept else CheckState.CountImage
                    adapter!!.checkList.vtapCheckLists[j].errorText =
                        checkListItems.data!![i].message
                    // At row level, count is stored as the minimum image count and goes into the
                    // message together with the server's message text.
                    adapter!!.checkList.vtapCheckLists[j].errorMinImageItem =
                        checkListItems.data!![i].count
                    adapter!!.checkList.vtapCheckLists[j].errorMessage =
                        AppUtils.instance.formatCountText(
                            activity,
                            checkListItems.data!![i].count,
                            checkListItems.data!![i].message,
                            isRequired
                        )
                    adapter!!.notifyItemChanged(j)
                    if (firstIndex == -1) firstIndex = j
                }
                // Detail errors are read only for the matched row and only when the server item
                // lists some.
                if (checkListItems.data!![i].checkId == adapter!!.checkList.vtapCheckLists[j].id && checkListItems.data!![i].errors.isNullOrEmpty().not()) {
                    for (k in checkListItems.data!![i].errors!!.indices) {
                        // orEmpty lets rows without details skip the inner loop instead of failing
                        // on null.
                        for (l in adapter!!.checkList.vtapCheckLists[j].details.orEmpty().indices) {
                            if (checkListItems.data!![i].errors!![k].detailId == adapter!!.checkList.vtapCheckLists[j].details!![l].id) {
                                adapter!!.checkList.vtapCheckLists[j].details!![l].errorImage =
                                    if (isRequired) CheckState.ImageNotAccept else CheckState.CountImage
                                adapter!!.checkList.vtapCheckLists[j].details!![l].errorMinImageItem =
                                    checkListItems.data!![i].errors!![k].minImagesCount
                                adapter!!.checkList.vtapCheckLists[j].details!![l].errorImageUpload =
                                    checkListItems.data!![i].errors!![k].currentImagesCount
                                // At detail level, the message is built from the current and
                                // minimum image counts of that error.
                                adapter!!.checkList.vtapCheckLists[j].details!![l].errorMessage =
                                    AppUtils.instance.formatCountText(
                                        activity,
                                        checkListItems.data!![i].errors!![k].currentImagesCount,
                                        checkListItems.data!![i].errors!![k].minImagesCount,
                                        isRequired
                                    )
                                // The parent row j is refreshed, because details render inside
                                // their row. The first match at this level can also become the
                                // scroll target.
                                adapter!!.notifyItemChanged(j)
                                if (firstIndex == -1) firstIndex = j
                            }
                        }
                    }
                }
            }
        }

        // Scrolls only when at least one row matched. With no match, the list stays where it is.
        if (firstIndex != -1) binding!!.recyclerView.smoothScrollToPosition(firstIndex)
    }

    companion object {
        /**
         * Request code passed to ActivityCompat.requestPermissions for the fine-location request.
         * Whoever handles onRequestPermissionsResult can identify that result by it.
         */
        const val REQUEST_LOCATION_PERMISSION: Int = 2001
    }
}
