/*
 * Shows a list of menu entries in a RecyclerView and, by each entry's type, either adds a fragment
 * through the navigator or toggles a bottom sheet holding a vehicle inquiry form built entirely in
 * code. The form's text watchers write each typed field into the shared vehicleInquiry model, and
 * a trailer-type picker fills its code and name from the trailer types held in an AppStore flow,
 * loading them from the server when the list is still empty. Submitting validates the model, sends
 * it through ApiClient and, on success, stores it in the settings repository, rereads the saved
 * list, clears the form and opens the technical inspection fragment with the response in a bundle.
 * A second sheet lists saved inquiries, and each row can resubmit, prefill the form or delete its
 * entry. Repository work runs on Dispatchers.IO and is chained with invokeOnCompletion, so every
 * UI refresh runs on Dispatchers.Main after the read or write before it has finished.
 */
package app.adapter

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.callback.ApiCallback
import com.ir.vtap.customView.NextFocusEDT
import com.ir.vtap.customView.TextInputLayoutEDT
import com.ir.vtap.customView.Tv
import com.ir.vtap.customView.TvBold
import com.ir.vtap.model.AddTechnicalInspection
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Menu
import com.ir.vtap.model.TrailerType
import app.databinding.InputFieldBinding
import app.databinding.MenuBindingBase
import entity.VehicleInquiry
import app.text.NullSafeText
import fragment.BeforeLoadingFragment
import fragment.AfterLoadingFragment
import fragment.TechnicalInspectionFragment
import home.PassengerListFragment
import report.ReportFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.FragmentNavigator
import app.R
import app.store.AppStore
import app.search.ApiCaller
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.search.ToastStyle as MessageStyle
import app.search.ToastHelper

/**
 * Holds two kinds of state: the menu list it renders, and the whole inquiry workflow (form,
 * picker, saved-list sheet, model and saved inquiries). Both the views and the coroutines use the
 * activity's lifecycleScope, so all of them end with the activity.
 */
class MenuAdapter(
    val frActivity: FragmentActivity,
    val mFragmentTransaction: FragmentNavigator
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    /**
     * The saved-inquiries sheet. It stays null until createCallbackView builds it, either after
     * the startup load finds saved inquiries or when the saved-inquiries button is pressed while
     * the list is non-empty. Each call to createCallbackView replaces it with a new sheet.
     */
    private var callbackMessageSheet: MessageSheet? = null
    /**
     * Stays null until showTypesDialog first attaches the shared trailer-type list to the picker's
     * root. After that it only acts as the "already attached" marker and holds the same instance
     * as trailerTypeListView.
     */
    private var attachedTypeList: View? = null
    /**
     * Read by onBindViewHolder and getItemCount. Assigning it does no notification, so callers
     * must notify the adapter themselves for rows to reflect a new list.
     */
    var menus: List<Menu> = emptyList()
    /**
     * Sends the add-technical-inspection request. submitTechnicalInspection sets a new listener on
     * it for each submission, so the listener's fromSavedList flag always matches the request that
     * was just started.
     */
    private val addTechnicalInspectionApiCaller =
        ApiCaller<BaseResponse<AddTechnicalInspection>>(frActivity, frActivity.lifecycleScope)
    /**
     * The inquiry the form edits and the submit sends. The watchers write each field into whatever
     * object this property holds at the moment the text changes. onListItemClick swaps in a saved
     * entry, a failed submission from the saved list swaps in a new empty one, and
     * resetVehicleInquiries zeroes the current object in place.
     */
    private var vehicleInquiry = VehicleInquiry()
    /**
     * An in-memory copy of the repository's saved inquiries. It is replaced as a whole after each
     * repository read (startup, delete, successful submit) and is never edited item by item. Those
     * reads assign it from IO coroutines and the rows are built from it on Main.
     */
    private var vehicleInquiryList: MutableList<VehicleInquiry> = ArrayList()
    /**
     * The form currently shown in the inquiry sheet. It starts as an empty form and is replaced by
     * a prefilled one in attachSelectedItem. Focus moves, the loading overlays and the clearing
     * after success all look up views through this reference, so it must point at the attached
     * form.
     */
    private var vehicleInquiryView = createVehicleInquiryView(null)
    /**
     * Reused for every successful submission. Each success puts the response data under the same
     * string-resource key, overwriting the previous value before navigating.
     */
    val bundle = Bundle()
    /**
     * Inflated once and used as the picker sheet's content. Its search field (trailerTypeEdtBtm)
     * drives filtering, and emptyResultTv reports when no name matches.
     */
    private val inquiryDialogInputBinding = InputFieldBinding.inflate(LayoutInflater.from(frActivity), null, false)
    /**
     * The single container that holds the trailer-type rows. createTrailerTypeListView clears and
     * refills it rather than creating a new one, so the copy attached to the picker updates in
     * place on every search.
     */
    private val trailerTypeListView = LinearLayout(frActivity).apply { orientation = LinearLayout.VERTICAL }
    /**
     * The latest trailer types received from trailerTypeFlow. It is empty until the first
     * emission, and while it is empty, opening the picker triggers a server load instead.
     */
    private var measurementTypeList: List<TrailerType> = emptyList()
    /**
     * Collected in init and emitted into by loadAllTrailerTypes, so a successful load reaches
     * measurementTypeList only through that collector.
     */
    val trailerTypeFlow = AppStore.trailerTypes
    /**
     * The inquiry form sheet. The negative button, labelled submit, validates and sends the form.
     * The positive button, labelled saved inquiries, toggles the saved-list sheet. The button
     * handlers run only after construction, so the methods they call can rely on every property
     * being initialised.
     */
    private var vehicleInquiryDialog: MessageSheet = MessageSheet.Builder(frActivity)
        .setTitle(frActivity.getString(R.string.vehicle_inquiry))
        .setCustomView(vehicleInquiryView)
        .setNegativeButton(frActivity.getString(R.string.submit)) { _, _ -> persistAndSubmitInquiry() }
        .setPositiveButton(
            frActivity.getString(R.string.saved_inquiries),
        ) { _, _ -> saveActiveAndClose() }
        .build()
    /**
     * Fetches the trailer types. It is used only by loadAllTrailerTypes, which sets its observable
     * and listener on each call.
     */
    private val callbackApiCaller =
        ApiCaller<BaseResponse<List<TrailerType>>>(frActivity, frActivity.lifecycleScope)

    /**
     * The trailer-type picker sheet. Dragging is turned off, and its single button dismisses it.
     * Its content is the binding root, and the shared row list is appended to that root the first
     * time the picker opens.
     */
    private var measurementTypeDialog: MessageSheet = MessageSheet.Builder(frActivity)
        .setDraggable(false)
        .setCustomView(inquiryDialogInputBinding.root)
        .setPositiveButton(frActivity.getString(R.string.close))
        { dialog, _ -> dialog.dismiss() }
        .build()

    /**
     * Runs after all the property initialisers above, because it is declared after them. The
     * dialogs, bindings and views therefore already exist when the saved list and the trailer-type
     * collection start.
     */
    init {
        loadVehicleInquiries()
        frActivity.lifecycleScope.launch {
            // This collector stays active until lifecycleScope is cancelled. Each emission only
            // replaces the list; it does not rebuild rows already shown in an open picker.
            trailerTypeFlow.collect { measurementTypeList = it }
        }
    }

    /**
     * Validates first and, only when every check passes, derives plateNumber from the two plate
     * parts before sending. The serial number is not part of it. For example, plateSecond 45 and
     * plateNoFirst 123 give the string "4511123", which parses to 4511123. When a check fails, the
     * first failing check's message is shown as an error toast and nothing is sent.
     */
    private fun persistAndSubmitInquiry() {
        val (isValid, errMsg) = validateMeasurementPlate()
        if (isValid) {
            // joins the second part, "11" and the first part into one number
            vehicleInquiry.plateNumber =
                "${vehicleInquiry.plateSecond}11${vehicleInquiry.plateNoFirst}".toLong()
            // Passing false means a failed request keeps the model as typed, so the user can
            // correct it and press submit again.
            submitTechnicalInspection(false)
        } else {
            ToastHelper.show(frActivity, errMsg, MessageStyle.ERROR)
        }
    }

    /**
     * Toggles the saved-inquiries sheet. With a non-empty list and an existing sheet, it shows the
     * sheet or dismisses it. With a non-empty list and no sheet yet, it builds the sheet through
     * createCallbackView instead. With an empty list, it only reports that nothing is saved.
     */
    private fun saveActiveAndClose() {
        if (vehicleInquiryList.isNotEmpty()) {
            if (callbackMessageSheet != null) {
                if (callbackMessageSheet!!.isShowing) {
                    callbackMessageSheet!!.dismiss()
                } else {
                    callbackMessageSheet!!.show()
                }

            } else {
                createCallbackView()
            }
        } else {
            // The snackbar is anchored in the form's root view, so it appears over the open
            // inquiry sheet.
            FeedbackNotifier.showSnackbarIn(
                frActivity,
                frActivity.getString(R.string.no_saved_inquiries),
                vehicleInquiryView.rootView
            )
        }
    }

    /**
     * Builds a new saved-list sheet whose rows are taken from vehicleInquiryList at the moment of
     * the call. Later changes to the list reach the sheet only through the rebuilds in
     * deleteInquiryItem and in the success path of submitTechnicalInspection.
     */
    private fun createCallbackView() {
        callbackMessageSheet = MessageSheet.Builder(frActivity)
            .setTitle(frActivity.getString(R.string.saved_inquiries))
            .setCustomView(buildVehicleInquiryListView())
            .build()
    }

    /**
     * Returns a new vertical layout with one row per saved inquiry, in list order. An empty list
     * gives an empty layout. Callers place the result into a sheet, either as its custom view or
     * inside its inquiryContainer.
     */
    private fun buildVehicleInquiryListView(): View {
        val listView = LinearLayout(frActivity)
        listView.orientation = LinearLayout.VERTICAL
        listView.removeAllViews()
        vehicleInquiryList.forEach { inquiry ->
            val mv = createVehicleInquiryItem(inquiry)
            listView.addView(mv)
        }
        return listView
    }

    /**
     * Clears the shared container and adds one clickable row per trailer type: the name, then a
     * 1px divider. It returns that same shared instance, so after the first attach every call
     * updates what the picker already shows. An empty list leaves the container with no rows.
     */
    private fun createTrailerTypeListView(measurementTypeList: List<TrailerType>): View {
        trailerTypeListView.removeAllViews()
        // Both colours are resolved once per rebuild instead of once per row.
        val dividerColor = ContextCompat.getColor(frActivity, R.color.divider)
        val itemTextColor: Int = ContextCompat.getColor(frActivity, R.color.text_default)

        measurementTypeList.forEach { type ->
            val row = LinearLayout(frActivity).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
                // The whole row, both name and divider, handles the click, and each listener
                // captures its own type.
                setOnClickListener { onTrailerTypeClick(type, it) }
            }

            row.addView(
                Tv(frActivity).apply {
                    // The name sits right-aligned and vertically centred. The padding here and the
                    // 8 margin below are raw pixels, not dimension resources.
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    setPadding(0, 10, 15, 10)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                        .apply {
                            val margin = 8
                            setMargins(margin, margin, margin, margin)
                        }
                    text = type.name
                    setTextColor(itemTextColor)
                }
            )
            // A 1px full-width line closes each row, so the last row also ends with a divider.
            row.addView(
                View(frActivity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                    )
                    setBackgroundColor(dividerColor)
                }
            )
            trailerTypeListView.addView(row)
        }
        return trailerTypeListView
    }

    /**
     * Copies the chosen type into the form label and into the model. The label lookup goes through
     * the inquiry sheet's content view, so if no content view is found the label stays unchanged
     * while code and name are still set. The picker closes only if it is showing.
     */
    private fun onTrailerTypeClick(type: TrailerType, it: View) {
        vehicleInquiryDialog.getContentView()?.findViewById<TvBold>(R.id.trailerTypeTv)?.text = type.name
        // A non-zero code is what validateMeasurementPlate treats as "trailer type chosen".
        vehicleInquiry.code = type.code
        vehicleInquiry.name = type.name
        if (measurementTypeDialog.isShowing) {
            measurementTypeDialog.dismiss()
        }
    }

    /**
     * Reads the saved inquiries off the main thread, then decides on Main whether to build the
     * saved-list sheet. invokeOnCompletion runs whether the read finished or failed, so the Main
     * step uses whatever vehicleInquiryList holds at that point: the fresh list, or the empty
     * initial one.
     */
    private fun loadVehicleInquiries() {
        frActivity.lifecycleScope.launch(Dispatchers.IO) {
            vehicleInquiryList = AppStore.settingsRepository.getInquiries().toMutableList()
        }.invokeOnCompletion {
            frActivity.lifecycleScope.launch(Dispatchers.Main) {
                // The sheet is prebuilt only when something is saved. Otherwise
                // callbackMessageSheet stays null until the saved-inquiries button builds it.
                if (vehicleInquiryList.isNotEmpty()) {
                    createCallbackView()
                }
            }
        }
    }

    /**
     * Menu types 1 to 4 add their fragment, and 21 toggles the inquiry dialog. Any other type
     * does nothing.
     */
    private fun onItemClick(position: Int, view: View) {
        // position is the index captured when the row was bound, so menus must still have an entry
        // at that index when the click arrives.
        when (menus[position].type) {
            1 -> mFragmentTransaction.navigate(BeforeLoadingFragment(), FragmentNavigator.Transaction.ADD)
            2 -> mFragmentTransaction.navigate(ReportFragment(), FragmentNavigator.Transaction.ADD)
            3 -> mFragmentTransaction.navigate(AfterLoadingFragment(), FragmentNavigator.Transaction.ADD)
            4 -> mFragmentTransaction.navigate(PassengerListFragment(), FragmentNavigator.Transaction.ADD)
            21 -> showCallbackDialog()
        }
    }

    // filters the trailer types by name and shows the matches
    private fun mapTrailerTypes(trailersList: List<TrailerType>, query: String) {
        // Only the query is normalised. Each name is compared exactly as stored, with a
        // case-sensitive substring test, on Dispatchers.Default. The results return to
        // lifecycleScope's own dispatcher for the view updates.
        val normalizedQuery = NullSafeText.normalize(query)
        frActivity.lifecycleScope.launch {
            val matches = withContext(Dispatchers.Default) {
                trailersList.filter { it.name.contains(normalizedQuery!!) }
            }
            // The empty-result label is hidden when at least one name matches, and shown with the
            // no-results text otherwise.
            if (matches.isNotEmpty()) {
                inquiryDialogInputBinding.emptyResultTv.visibility = View.GONE
            } else {
                inquiryDialogInputBinding.emptyResultTv.visibility = View.VISIBLE
                inquiryDialogInputBinding.emptyResultTv.text =
                    frActivity.getString(R.string.no_results)
            }
            // This runs even with no matches, so an empty result clears the rows and leaves only
            // the label visible.
            createTrailerTypeListView(matches)
        }
    }

    /**
     * Toggles the inquiry form sheet: it shows the sheet when it is not showing and hides it
     * otherwise.
     */
    private fun showCallbackDialog() {
        if (!vehicleInquiryDialog.isShowing) {
            vehicleInquiryDialog.show()
        } else {
            vehicleInquiryDialog.hide()
        }
    }

    /**
     * Opens or closes the picker only when trailer types are already known. With an empty list it
     * starts a server load instead and does not open the picker; after the flow delivers the
     * types, a later click on the trailer-type row opens it.
     */
    private fun showTypesDialog() {
        if (measurementTypeList.isNotEmpty()) {
            // attachedTypeList is set once, so the shared trailerTypeListView is attached to the picker's root
            // only on the first call. Adding it again would fail because it already has a parent.
            if (attachedTypeList == null) {
                // Because createTrailerTypeListView returns the shared container, attachedTypeList
                // and trailerTypeListView refer to the same view once this runs.
                attachedTypeList = createTrailerTypeListView(measurementTypeList)
                (inquiryDialogInputBinding.root as ViewGroup).addView(trailerTypeListView)
            }
            // Clearing the search restores the full list, and any other text filters it through
            // mapTrailerTypes. Both branches read measurementTypeList at the time of typing, not
            // at the time the watcher was added.
            inquiryDialogInputBinding.trailerTypeEdtBtm
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(q: Editable?) {
                        if (q.isNullOrEmpty()) {
                            createTrailerTypeListView(measurementTypeList)
                        } else {
                            mapTrailerTypes(measurementTypeList, q.toString())
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                })
            // Toggles the picker: it shows the picker when hidden and hides it otherwise.
            if (!measurementTypeDialog.isShowing) {
                measurementTypeDialog.show()
            } else {
                measurementTypeDialog.hide()
            }
        } else {
            // The picker is not opened here. The loaded types arrive asynchronously through
            // trailerTypeFlow.
            loadAllTrailerTypes()
        }
    }

    /**
     * Checks the model in a fixed order (trailer type, smart card, serial, first part, second
     * part) and returns false with the first failing check's message. It returns true with an
     * empty message only when all checks pass. A code of 0L means no trailer type has been picked.
     */
    private fun validateMeasurementPlate(): Pair<Boolean, String> {
        var result = false
        var err = ""
        if (vehicleInquiry.code == 0L) {
            err = frActivity.getString(
                R.string.trailer_type_error
            )
            return Pair(result, err)
        } else {
            // Zero is the model's reset value, so an untouched or reset smart card field fails
            // here.
            if (vehicleInquiry.smartCardNumber == 0) {
                err = frActivity.getString(
                    R.string.smart_card_number_error
                )
                return Pair(result, err)
            }
            // The count is taken from the decimal string of an Int. For example, 1234567 passes
            // and 123456 fails. A number typed with a leading zero, such as 0123456, is stored as
            // 123456 and fails.
            if (vehicleInquiry.smartCardNumber.toString().length != 7) {
                err = frActivity.getString(
                    R.string.smart_card_number_error
                )
                return Pair(result, err)
            }
            if (vehicleInquiry.smartCardNumber.toString().length != 7) {
                err = frActivity.getString(
                    R.string.smart_card_number_error
                )
                return Pair(result, err)
            }
            // Zero is the reset value of the serial, so this rejects a form whose serial was never
            // filled.
            if (vehicleInquiry.plateSerialNo == 0) {
                err = frActivity.getString(
                    R.string.plate_number_error
                )
                return Pair(result, err)
            }
            // This accepts exactly 10 to 99. A serial typed as "05" is stored as 5, its string "5"
            // has length 1, and so it is rejected.
            if (vehicleInquiry.plateSerialNo.toString().length != 2) {
                err = frActivity.getString(
                    R.string.plate_number_error
                )
                return Pair(result, err)
            }
            if (vehicleInquiry.plateNoFirst == 0) {
                err = frActivity.getString(
                    R.string.plate_number_error
                )
                return Pair(result, err)
            }
            // This accepts exactly 100 to 999, the same range the three-character filter on the
            // first-part field allows apart from leading zeros.
            if (vehicleInquiry.plateNoFirst.toString().length != 3) {
                err = frActivity.getString(
                    R.string.plate_number_error
                )
                return Pair(result, err)
            }
            if (vehicleInquiry.plateSecond == 0) {
                err = frActivity.getString(
                    R.string.plate_number_error
                )
                return Pair(result, err)
            }
            // This accepts exactly 10 to 99. When the last check passes, result becomes true and
            // the error message stays empty.
            if (vehicleInquiry.plateSecond.toString().length != 2) {
                err = frActivity.getString(
                    R.string.plate_number_error
                )
                return Pair(result, err)
            }
            else {
                result = true
            }
        }
        return Pair(result, err)
    }

    // creates one row of the saved inquiries list
    private fun createVehicleInquiryItem(inquiry: VehicleInquiry): View {
        // Lays out one saved entry: a weighted info column on the left and an icon column on the
        // right. A tap on the info column resubmits the entry, the edit icon prefills the form
        // with it, and the delete icon removes it. The margins and paddings here are raw pixels.
        return LinearLayout(frActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            background = ContextCompat.getDrawable(frActivity, R.drawable.bg_inquiry_item)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, 55, 0, 15) }
            setPadding(15, 15, 15, 15)
            addView(
                LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { weight = 1f }
                    // Only the info column has this listener, so taps on the icons never trigger a
                    // resubmit.
                    setOnClickListener { onListItemClick(inquiry, it) }

                    orientation = LinearLayout.VERTICAL
                    addView(
                        LinearLayout(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { gravity = Gravity.CENTER }
                            addView(
                                LinearLayout(frActivity).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply { setMargins(15, 10, 0, 0) }
                                    orientation = LinearLayout.VERTICAL
                                    addView(
                                        Tv(ContextThemeWrapper(context, R.style.ValueText)).apply {
                                            text = frActivity.getString(R.string.plate_serial_no)
                                            textSize = 8f

                                            background = null
                                        }
                                    )
                                    addView(
                                        TvBold(ContextThemeWrapper(context, R.style.ValueText)).apply {
                                            text = inquiry.plateSerialNo.toString()
                                            background = null
                                        }
                                    )
                                }
                            )
                            addView(
                                View(context).apply {
                                    // vertical separator line, 1px wide and as high as its parent
                                    layoutParams = ViewGroup.LayoutParams(
                                        1,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.separator
                                        )
                                    )
                                }
                            )
                            // The plate box shows the serial, then a 1px separator, the first
                            // part, the plate_separator string, the second part and an end image.
                            // This mirrors the order of the input form so a saved entry reads like
                            // the form it came from.
                            addView(
                                TvBold(ContextThemeWrapper(context, R.style.ValueText)).apply {
                                    text = inquiry.plateNoFirst.toString()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            gravity = Gravity.CENTER
                                            setMargins(0, 0, 10, 0)
                                        }
                                    background = null
                                }
                            )
                            addView(
                                TvBold(
                                    ContextThemeWrapper(
                                        context,
                                        R.style.ValueText
                                    )
                                ).apply {
                                    text = context.getString(R.string.plate_separator)
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            gravity = Gravity.CENTER
                                            setMargins(10, 0, 10, 0)
                                        }
                                    background = null
                                }
                            )
                            addView(
                                TvBold(ContextThemeWrapper(context, R.style.ValueText)).apply {
                                    text = inquiry.plateSecond.toString()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            gravity = Gravity.CENTER
                                            setMargins(10, 0, 0, 0)
                                        }
                                    background = null
                                }
                            )

                            // The end image is 50 raw pixels wide and matches the plate box
                            // height.
                            addView(
                                ImageView(context).apply {
                                    layoutParams = ViewGroup.LayoutParams(
                                        50,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.ic_plate_end
                                        )
                                    )
                                }
                            )
                            // The plate box gets the same field background the form's trailer-type
                            // row uses.
                            background = ContextCompat.getDrawable(frActivity, R.drawable.bg_field)
                        }
                    )
                    addView(
                        LinearLayout(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { setMargins(15, 10, 0, 0) }
                            orientation = LinearLayout.HORIZONTAL

                            addView(
                                Tv(ContextThemeWrapper(context, R.style.LabelText)).apply {
                                    text = context.getString(R.string.smart_card_number)
                                }
                            )

                            // A weighted zero-size spacer pushes the smart card value to the far
                            // end of the line. The trailer-type line below uses the same pattern.
                            addView(
                                View(frActivity).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        0,
                                        0
                                    ).apply { weight = 1f }
                                }
                            )
                            addView(
                                TvBold(ContextThemeWrapper(context, R.style.ValueText)).apply {
                                    text = inquiry.smartCardNumber.toString()
                                }
                            )
                        }
                    )
                    addView(
                        LinearLayout(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { setMargins(0, 10, 0, 0) }
                            orientation = LinearLayout.HORIZONTAL
                            addView(
                                Tv(ContextThemeWrapper(context, R.style.LabelText)).apply {
                                    text = context.getString(R.string.trailer_type)
                                }
                            )
                            addView(
                                View(frActivity).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        0,
                                        0
                                    ).apply { weight = 1f }
                                }
                            )
                            addView(
                                TvBold(ContextThemeWrapper(context, R.style.ValueText)).apply {
                                    text = inquiry.name
                                }
                            )
                        }
                    )
                }
            )
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    setPadding(10, 0, 10, 0)
                    addView(
                        ImageView(ContextThemeWrapper(context, R.style.ActionIcon)).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt(),
                                frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt()
                            )
                            setPadding(2, 2, 2, 2)
                            imageTintList = ContextCompat.getColorStateList(
                                frActivity,
                                R.color.icon_tint
                            )
                            background = ContextCompat.getDrawable(frActivity, R.drawable.bg_action_button)
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_edit
                                )
                            )
                            this.setOnClickListener { view ->
                                attachSelectedItem(
                                    inquiry,
                                    view
                                )
                            }
                        }
                    )
                    addView(
                        ImageView(ContextThemeWrapper(context, R.style.ActionIcon)).apply {
                            layoutParams =
                                LinearLayout.LayoutParams(
                                    frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt(),
                                    frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt()
                                )
                                    .apply {
                                        // The gap dimension separates the delete icon from the
                                        // edit icon above it.
                                        val top = frActivity.resources.getDimension(R.dimen.inquiry_icon_gap).toInt()
                                        setMargins(0, top, 0, 0)
                                    }
                            setPadding(2, 2, 2, 2)
                            background = ContextCompat.getDrawable(
                                frActivity,
                                R.drawable.bg_action_button
                            )
                            imageTintList = ContextCompat.getColorStateList(
                                frActivity,
                                R.color.icon_tint
                            )

                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_delete
                                )
                            )
                            this.setOnClickListener { view ->
                                deleteInquiryItem(
                                    inquiry,
                                    view
                                )
                            }
                        }
                    )
                }
            )
        }
    }

    // submits a saved inquiry chosen from the list
    private fun onListItemClick(inquiry: VehicleInquiry, it: View) {
        // The model now is the same object as the list entry, not a copy. Until it is replaced,
        // form edits or resetVehicleInquiries change that entry in memory.
        vehicleInquiry = inquiry
        // No validation runs on this path. The saved object is sent with the plateNumber it was
        // stored with, and a failure replaces the model with a new one.
        submitTechnicalInspection(true)
        // The sheet is dismissed as soon as the request starts. Progress and errors appear on the
        // inquiry sheet, not on the list.
        callbackMessageSheet!!.dismiss()
    }

    /**
     * Prefills the form from a saved entry while keeping the current model object. This differs
     * from onListItemClick: the saved entry is copied, not shared, so later edits do not touch it.
     */
    private fun attachSelectedItem(inquiry: VehicleInquiry, view: View) {
        // The fields no watcher fills from the prefilled form are copied into the model.
        vehicleInquiry.smartCardNumber = inquiry.smartCardNumber
        vehicleInquiry.code = inquiry.code
        vehicleInquiry.name = inquiry.name
        // The container is emptied first so that only the prefilled form remains inside it.
        vehicleInquiryDialog.getContentView()?.findViewById<LinearLayout>(R.id.inquiryContainer)?.removeAllViews()
        vehicleInquiryDialog.getContentView()?.findViewById<LinearLayout>(R.id.inquiryContainer)
            ?.addView(createVehicleInquiryView(inquiry).also { vehicleInquiryView = it })
        // The saved-list sheet closes once the form is filled, leaving the inquiry sheet in front.
        callbackMessageSheet?.dismiss()
    }

    /**
     * Deletes on IO, then rereads on IO, then updates the sheet on Main. Chaining through
     * invokeOnCompletion makes the reread start only after the delete has finished, so the rebuilt
     * rows no longer include the deleted entry.
     */
    private fun deleteInquiryItem(inquiry: VehicleInquiry, view: View) {
        frActivity.lifecycleScope.launch(Dispatchers.IO) {
            val apiRepository = AppStore.settingsRepository
            apiRepository.deleteInquiry(inquiry)
        }.invokeOnCompletion {
            frActivity.lifecycleScope.launch(Dispatchers.IO) {
                val apiRepository = AppStore.settingsRepository
                vehicleInquiryList = apiRepository.getInquiries().toMutableList()
            }.invokeOnCompletion {
                frActivity.lifecycleScope.launch(Dispatchers.Main) {
                    // With nothing left the sheet is dismissed but kept. A later press of the
                    // saved-inquiries button then sees the empty list and shows the snackbar
                    // instead.
                    if (vehicleInquiryList.isEmpty()) {
                        callbackMessageSheet!!.dismiss()
                    } else {
                        // The old rows are removed before the rebuilt list is added, so the
                        // container holds exactly one list.
                        callbackMessageSheet!!.getContentView()!!.findViewById<LinearLayout>(R.id.inquiryContainer)
                            .removeAllViews()
                        callbackMessageSheet!!.getContentView()!!.findViewById<LinearLayout>(R.id.inquiryContainer)
                            .addView(buildVehicleInquiryListView())
                    }
                }
            }
        }
    }

    // submits the technical inspection data of the current inquiry
    private fun submitTechnicalInspection(fromSavedList: Boolean) {
        // The request body is vehicleInquiry as it is when this method runs, because
        // ApiClient.addTechnicalInspection is evaluated while the chain is built. The callbacks
        // read the vehicleInquiry property again later, so a swap made in between is seen by them,
        // not by the request.
        addTechnicalInspectionApiCaller.withListener(object : ApiCallback<BaseResponse<AddTechnicalInspection>> {
            override fun onStart() {
                // The loading overlay covers the inquiry sheet's content while the request is in
                // flight. Each outcome removes it below.
                FeedbackNotifier.showLoadingWithMessage(
                    vehicleInquiryDialog.getContentView(),
                    frActivity.getString(R.string.submitting)
                )
            }

            override fun onFailure(response: BaseResponse<AddTechnicalInspection>?) {
                // Only a submission from the saved list clears the model on failure, by starting a
                // new one, so the saved inquiry keeps its values. A submission from the form keeps
                // the entered values so they can be corrected.
                if (fromSavedList) vehicleInquiry = VehicleInquiry()
                // The server's message is shown over the sheet's window. A null response gives a
                // null message, which is passed on as it is.
                FeedbackNotifier.showSnackbarIn(
                    frActivity,
                    response?.message,
                    vehicleInquiryDialog.window!!.decorView
                )
                FeedbackNotifier.removeLoading(vehicleInquiryDialog.getContentView())
            }

            // Transport errors follow the same rule as server failures: a saved-list submission
            // gets a new empty model, and a form submission keeps what was typed.
            override fun onError(e: Throwable?) {
                if (fromSavedList) vehicleInquiry = VehicleInquiry()
                FeedbackNotifier.showSnackbarIn(frActivity, e?.message, vehicleInquiryDialog.window!!.decorView)
                FeedbackNotifier.removeLoading(vehicleInquiryDialog.getContentView())
            }

            // Order matters here. The plate parts are copied from the model before anything resets
            // it. The model is saved before it is zeroed, because resetVehicleInquiries runs in
            // the last Main step, after the insert and the reread have finished.
            override fun onSuccess(response: BaseResponse<AddTechnicalInspection>?) {
                vehicleInquiryDialog.dismiss()

                // The four form values are copied onto the response data, so the next fragment
                // receives them along with the server's fields in one parcelable.
                response!!.data!!.plateSerialNo = vehicleInquiry.plateSerialNo
                response.data!!.plateNoFirst = vehicleInquiry.plateNoFirst
                response.data!!.plateSecond = vehicleInquiry.plateSecond
                response.data!!.smartCardNumber = vehicleInquiry.smartCardNumber
                bundle.putParcelable(
                    frActivity.getString(R.string.technical_inspection_key), response.data
                )
                // The submitted inquiry is stored, the list is reread after the insert has
                // finished, and the UI is updated on Main. Each step waits for the previous one
                // through invokeOnCompletion.
                frActivity.lifecycleScope.launch(Dispatchers.IO) {
                    val repo = AppStore.settingsRepository
                    repo.insertInquiry(vehicleInquiry)
                }.invokeOnCompletion {
                    frActivity.lifecycleScope.launch(Dispatchers.IO) {
                        val repo = AppStore.settingsRepository
                        vehicleInquiryList = repo.getInquiries().toMutableList()
                    }.invokeOnCompletion {
                        frActivity.lifecycleScope.launch(Dispatchers.Main) {
                            // The saved-list sheet is refreshed only if it exists. Otherwise the
                            // next createCallbackView builds it from the refreshed list.
                            if (callbackMessageSheet != null) {
                                callbackMessageSheet!!.getContentView()!!
                                    .findViewById<LinearLayout>(R.id.inquiryContainer).removeAllViews()
                                callbackMessageSheet!!.getContentView()!!
                                    .findViewById<LinearLayout>(R.id.inquiryContainer)
                                    .addView(buildVehicleInquiryListView())
                            }
                            // Clearing each field fires its watcher with empty text. The plate
                            // watchers then only restore the default style, and the smart card
                            // watcher does nothing, so the model keeps its values until
                            // resetVehicleInquiries below zeroes them.
                            vehicleInquiryView.findViewById<NextFocusEDT>(R.id.plateSerialEdt).text?.clear()
                            vehicleInquiryView.findViewById<NextFocusEDT>(R.id.plateFirstEdt).text?.clear()
                            vehicleInquiryView.findViewById<NextFocusEDT>(R.id.plateSecondEdt).text?.clear()
                            vehicleInquiryView.findViewById<TvBold>(R.id.trailerTypeTv).text = ""
                            vehicleInquiryView.findViewById<NextFocusEDT>(R.id.smartCardEdt).text?.clear()
                            resetVehicleInquiries()

                            // The bundle now carries the response data under the
                            // technical-inspection key.
                            mFragmentTransaction.navigateWithArgs(
                                TechnicalInspectionFragment(), bundle
                            )
                        }
                    }
                }
                // The overlay is removed right after the save chain is launched, not after it
                // finishes. The sheet was already dismissed at the start of onSuccess.
                FeedbackNotifier.removeLoading(vehicleInquiryDialog.getContentView())
            }
        })
            .withObservable(ApiClient.addTechnicalInspection(vehicleInquiry))
            .execute()
    }

    // creates the trailer type, smart card number and plate number inputs
    private fun createVehicleInquiryView(inquiry: VehicleInquiry?): View {
        // With a null inquiry this builds an empty form; with an inquiry, the fields are
        // prefilled. The fixed view ids (trailerTypeTv, smartCardEdt, plateSerialEdt,
        // plateFirstEdt, plateSecondEdt) are how the rest of the adapter finds these views,
        // through vehicleInquiryView or the sheet's content view.
        return LinearLayout(frActivity).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            addView(
                LinearLayout(frActivity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    background = ContextCompat.getDrawable(frActivity, R.drawable.bg_field)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The layout params have no setPadding, so this call resolves to the
                        // enclosing row layout, which receives the padding. The margin line below
                        // applies to the params.
                        val padding = frActivity.resources.getDimension(R.dimen.inquiry_padding).toInt()
                        setPadding(padding, padding, padding, padding)
                        setMargins(0, frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt(), 0, 0)
                    }
                    addView(
                        TvBold(ContextThemeWrapper(context, R.style.LabelText)).apply {
                            text = context.getString(R.string.trailer_type)
                        }
                    )
                    addView(
                        View(frActivity).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                0,
                                0
                            ).apply { weight = 1f }
                        }
                    )
                    addView(
                        TvBold(ContextThemeWrapper(frActivity, R.style.ValueText)).apply {
                            // onTrailerTypeClick writes the chosen name here, and a successful
                            // submit clears it.
                            id = R.id.trailerTypeTv
                            if (inquiry != null) {
                                // A prefilled form shows the saved trailer type name.
                                text = inquiry.name
                            }
                        }
                    )
                    addView(
                        ImageView(frActivity).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt(),
                                frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt()
                            )
                            // The arrow icon is tinted with the divider colour and sized with the
                            // shared icon dimension.
                            this.imageTintList = ContextCompat.getColorStateList(
                                frActivity,
                                R.color.divider
                            )
                            setImageDrawable(ContextCompat.getDrawable(frActivity, R.drawable.ic_arrow_down))
                        }
                    )
                    // Tapping anywhere on the row opens the picker, or starts loading the types
                    // when none are known yet.
                    setOnClickListener { view ->
                        onTrailerTypeRowClick(view)
                    }
                }
            )

            addView(
                TextInputLayoutEDT(ContextThemeWrapper(frActivity, R.style.InputLayout)).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            0,
                            frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt(),
                            0,
                            frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt()
                        )
                    }
                    // The counter and the length filter both cap the field at 7 characters. The
                    // largest value, 9,999,999, fits in an Int, so the watcher's toInt never
                    // overflows on digit-only input.
                    counterMaxLength = 7
                    isCounterEnabled = true
                    addView(
                        NextFocusEDT(ContextThemeWrapper(context, R.style.PlateEditText)).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            background = ContextCompat.getDrawable(context, R.drawable.bg_field)
                            hint = context.getString(R.string.smart_card_number)
                            inputType = InputType.TYPE_CLASS_NUMBER
                            setTextColor(ContextCompat.getColor(frActivity, R.color.text_default))
                            id = R.id.smartCardEdt
                            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(7)))
                            // This runs before the watcher below is added, so prefilling the smart
                            // card neither writes the model nor moves focus. That is why
                            // attachSelectedItem copies the number itself.
                            if (inquiry != null) {
                                setText(inquiry.smartCardNumber.toString())
                            }
                            this.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {

                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }

                                override fun afterTextChanged(q: Editable?) {
                                    // Empty text writes nothing, so the model keeps the last
                                    // parsed number until resetVehicleInquiries zeroes it.
                                    if (!q.isNullOrEmpty()) {
                                        vehicleInquiry.smartCardNumber = q.toString().toInt()
                                        // The seventh digit moves focus to the serial field of the
                                        // form that vehicleInquiryView currently refers to.
                                        if (q.length == 7) {
                                            vehicleInquiryView.findViewById<NextFocusEDT>(R.id.plateSerialEdt)
                                                .requestFocus()
                                        }
                                    }
                                }
                            })
                        }
                    )
                }
            )
            addView(
                TvBold(ContextThemeWrapper(frActivity, R.style.LabelText)).apply {
                    text = frActivity.getString(
                        R.string.plate_number
                    )
                }
            )
            // The plate row holds the serial input, a 5px separator, the first-part input, a
            // separator label, the second-part input and an end icon. The three inputs take
            // weights 1, 1.5 and 1 of the remaining width.
            addView(
                LinearLayout(frActivity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            0,
                            frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt(),
                            0,
                            frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt()
                        )
                    }
                    background = ContextCompat.getDrawable(context, R.drawable.bg_plate)
                    setPadding(
                        0,
                        5,
                        0,
                        frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt()
                    )
                    this.gravity = Gravity.CENTER
                    orientation = LinearLayout.HORIZONTAL
                    addView(
                        TextInputLayoutEDT(ContextThemeWrapper(context, R.style.HintInputLayout)).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { weight = 1f }
                            // The serial field shows its caption as the input layout's hint,
                            // coloured like the default text.
                            this.hint = context.getString(R.string.plate_serial_no)
                            this.setHintTextColor(
                                ContextCompat.getColorStateList(
                                    frActivity,
                                    R.color.text_default
                                )
                            )
                            addView(
                                NextFocusEDT(ContextThemeWrapper(context, R.style.PlateEditText)).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    ).apply {
                                        val padding =
                                            frActivity.resources.getDimension(R.dimen.inquiry_padding).toInt()
                                        setMargins(padding, 0, padding, 0)
                                    }
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            frActivity,
                                            R.color.text_default
                                        )
                                    )
                                    id = R.id.plateSerialEdt
                                    // The next-focus ids chain the three plate inputs from serial
                                    // to first part to second part.
                                    setNextFocusDownId(R.id.plateFirstEdt)
                                    background = ContextCompat.getDrawable(context, R.drawable.bg_field)
                                    gravity = Gravity.CENTER
                                    inputType = InputType.TYPE_CLASS_NUMBER
                                    // A two-character limit means a full serial is exactly two
                                    // digits, which validateMeasurementPlate requires.
                                    setFilters(
                                        arrayOf<InputFilter>(
                                            InputFilter.LengthFilter(
                                                2
                                            )
                                        )
                                    )
                                    addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                        ) {

                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                        ) {
                                        }

                                        override fun afterTextChanged(q: Editable?) {
                                            // Emptying the field only restores the default look.
                                            // The model keeps the previous serial until the form
                                            // is reset.
                                            if (q.isNullOrEmpty()) {
                                                this@apply.background =
                                                    ContextCompat.getDrawable(this@apply.context, R.drawable.bg_field)
                                                this@apply.setTextColor(
                                                    ContextCompat.getColor(frActivity, R.color.text_default)
                                                )
                                            } else {
                                                vehicleInquiry.plateSerialNo = q.toString().toInt()
                                                // For example, "4" is stored as 4 and keeps the
                                                // default style. "42" is stored as 42, loses its
                                                // background, turns to the complete colour and moves
                                                // focus to the first-part field.
                                                if (q.toString().length == 2) {
                                                    this@apply.background = null
                                                    this@apply.setTextColor(
                                                        ContextCompat.getColor(
                                                            frActivity,
                                                            R.color.text_complete
                                                        )
                                                    )
                                                    vehicleInquiryView.findViewById<NextFocusEDT>(R.id.plateFirstEdt)
                                                        .requestFocus()
                                                } else {
                                                    this@apply.background =
                                                        ContextCompat.getDrawable(this@apply.context, R.drawable.bg_field)
                                                    this@apply.setTextColor(
                                                        ContextCompat.getColor(
                                                            frActivity,
                                                            R.color.text_default
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    })
                                    // The text is set after the watcher is attached, so a
                                    // prefilled serial goes through the watcher. A saved 42 writes
                                    // plateSerialNo 42, takes the complete style and requests
                                    // focus on the first part.
                                    if (inquiry != null) {
                                        setText(inquiry.plateSerialNo.toString())
                                    }
                                }
                            )
                        }
                    )
                    addView(
                        View(context).apply {
                            // vertical separator line, 5px wide and as high as its parent
                            layoutParams = ViewGroup.LayoutParams(
                                5,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.separator
                                )
                            )
                        }
                    )
                    addView(
                        TextInputLayoutEDT(ContextThemeWrapper(context, R.style.InputLayout)).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(0, 5, 0, 0)
                                // The first-part input gets the largest weight (1.5) of the three
                                // plate inputs, since it holds three digits.
                                weight = 1.5f
                            }
                            addView(
                                NextFocusEDT(ContextThemeWrapper(context, R.style.PlateEditText)).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    ).apply {
                                        setMargins(
                                            frActivity.resources.getDimension(R.dimen.inquiry_margin).toInt(),
                                            0,
                                            frActivity.resources.getDimension(R.dimen.inquiry_padding).toInt(),
                                            0
                                        )
                                    }
                                    id = R.id.plateFirstEdt
                                    // The next-focus id leads from the first part to the second
                                    // part.
                                    setNextFocusDownId(R.id.plateSecondEdt)
                                    background = ContextCompat.getDrawable(
                                        context,
                                        R.drawable.bg_field
                                    )
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            frActivity,
                                            R.color.text_default
                                        )
                                    )
                                    gravity = Gravity.CENTER
                                    hint = "- - -"
                                    inputType = InputType.TYPE_CLASS_NUMBER
                                    // The limit of three characters matches the length
                                    // validateMeasurementPlate expects for the first part.
                                    setFilters(
                                        arrayOf<InputFilter>(
                                            InputFilter.LengthFilter(3)
                                        )
                                    )
                                    addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                        ) {

                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                        ) {
                                        }

                                        override fun afterTextChanged(q: Editable?) {
                                            if (q.isNullOrEmpty()) {
                                                this@apply.background =
                                                    ContextCompat.getDrawable(
                                                        this@apply.context,
                                                        R.drawable.bg_field
                                                    )
                                                this@apply.setTextColor(
                                                    ContextCompat.getColor(
                                                        frActivity,
                                                        R.color.text_default
                                                    )
                                                )
                                            } else {
                                                // Any non-empty change is stored. Three characters
                                                // also switch to the complete style and move focus
                                                // to the second part; fewer keep the default style
                                                // and leave focus where it is.
                                                vehicleInquiry.plateNoFirst = q.toString().toIntOrNull()
                                                if (q.toString().length == 3) {
                                                    this@apply.background = null
                                                    this@apply.getHint()
                                                    this@apply.setTextColor(
                                                        ContextCompat.getColor(
                                                            frActivity,
                                                            R.color.text_complete
                                                        )
                                                    )
                                                    vehicleInquiryView.findViewById<NextFocusEDT>(R.id.plateSecondEdt)
                                                        .requestFocus()
                                                } else {
                                                    this@apply.background =
                                                        ContextCompat.getDrawable(
                                                            this@apply.context,
                                                            R.drawable.bg_field
                                                        )
                                                    this@apply.setTextColor(
                                                        ContextCompat.getColor(
                                                            frActivity,
                                                            R.color.text_default
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    })
                                    // The prefill goes through the watcher above, so plateNoFirst
                                    // comes from the displayed text, and a three-digit value takes
                                    // the complete style at once.
                                    if (inquiry != null) {
                                        setText(inquiry.plateNoFirst.toString())
                                    }
                                }
                            )
                        }
                    )
                    addView(
                        TvBold(ContextThemeWrapper(context, R.style.ValueText)).apply {
                            // A fixed separator label between the first and second plate parts,
                            // always drawn in the complete colour.
                            text = context.getString(
                                R.string.plate_separator
                            )
                            this.setTextColor(
                                ContextCompat.getColor(
                                    frActivity,
                                    R.color.text_complete
                                )
                            )
                        }
                    )
                    addView(
                        TextInputLayoutEDT(ContextThemeWrapper(context, R.style.InputLayout)).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                val padding = frActivity.resources.getDimension(R.dimen.inquiry_padding).toInt()
                                setMargins(padding, 5, padding, 0)
                                weight = 1f
                            }
                            addView(
                                NextFocusEDT(ContextThemeWrapper(context, R.style.PlateEditText)).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    )
                                    background = ContextCompat.getDrawable(
                                        context,
                                        R.drawable.bg_field
                                    )
                                    gravity = Gravity.CENTER
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            frActivity,
                                            R.color.text_default
                                        )
                                    )
                                    hint = "- -"
                                    // The second part is the last plate input, so no next-focus id
                                    // is set and its watcher moves focus nowhere.
                                    id = R.id.plateSecondEdt

                                    inputType = InputType.TYPE_CLASS_NUMBER
                                    // The two-character limit matches the length
                                    // validateMeasurementPlate requires for the second part.
                                    setFilters(
                                        arrayOf<InputFilter>(
                                            InputFilter.LengthFilter(
                                                2
                                            )
                                        )
                                    )
                                    addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                        ) {

                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                        ) {
                                        }

                                        override fun afterTextChanged(q: Editable?) {
                                            if (q.isNullOrEmpty()) {
                                                this@apply.background =
                                                    ContextCompat.getDrawable(
                                                        this@apply.context,
                                                        R.drawable.bg_field
                                                    )
                                                this@apply.setTextColor(
                                                    ContextCompat.getColor(
                                                        frActivity,
                                                        R.color.text_default
                                                    )
                                                )
                                            } else {
                                                // The value is stored on every non-empty change.
                                                // Exactly two characters switch to the complete
                                                // style; a single digit keeps the default one.
                                                vehicleInquiry.plateSecond = q.toString().toIntOrNull()
                                                if (q.toString().length == 2) {
                                                    this@apply.background = null
                                                    this@apply.getHint()
                                                    this@apply.setTextColor(
                                                        ContextCompat.getColor(
                                                            frActivity,
                                                            R.color.text_complete
                                                        )
                                                    )
                                                } else {
                                                    this@apply.background =
                                                        ContextCompat.getDrawable(
                                                            this@apply.context,
                                                            R.drawable.bg_field
                                                        )
                                                    this@apply.setTextColor(
                                                        ContextCompat.getColor(
                                                            frActivity,
                                                            R.color.text_default
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    })
                                    // Set after the watcher so the saved second part flows into
                                    // plateSecond and is styled like typed input.
                                    if (inquiry != null) {
                                        setText(inquiry.plateSecond.toString())
                                    }
                                }
                            )
                        }
                    )
                    addView(
                        ImageView(context).apply {
                            // The end icon is as wide as the shared icon size and as tall as the
                            // plate row. Its margins are raw pixels.
                            layoutParams = LinearLayout.LayoutParams(
                                frActivity.resources.getDimension(R.dimen.inquiry_icon_size).toInt(),
                                LinearLayout.LayoutParams.MATCH_PARENT
                            ).apply {
                                setMargins(8, 5, 0, 0)
                            }
                            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_plate_end))
                        }
                    )
                }
            )
        }
    }

    /**
     * The tapped view is not used; any tap on the trailer-type row opens or closes the picker.
     */
    private fun onTrailerTypeRowClick(it: View) {
        showTypesDialog()
    }

    /**
     * Zeroes the current model in place instead of replacing it, so any other reference to the
     * same object, such as a saved entry swapped in by onListItemClick, sees the zeros too. After
     * this, validateMeasurementPlate fails at its first check, because code is 0L.
     */
    fun resetVehicleInquiries() {
        vehicleInquiry.plateNoFirst = 0
        vehicleInquiry.plateSecond = 0
        vehicleInquiry.plateSerialNo = 0
        vehicleInquiry.smartCardNumber = 0
        vehicleInquiry.code = 0L
        vehicleInquiry.plateNumber = 0L
        vehicleInquiry.name = ""
    }

    // loads the trailer types from the server and publishes them to the flow
    fun loadAllTrailerTypes() {
        // The loading overlay depends on what is visible. If the inquiry sheet is showing, the
        // overlay goes over the form's root view; otherwise the activity-wide loading indicator is
        // used.
        callbackApiCaller.withObservable(ApiClient.getAllTrailerTypes())
            .withListener(object : ApiCallback<BaseResponse<List<TrailerType>>> {
                override fun onStart() {
                    if (vehicleInquiryDialog.isShowing) {
                        val rootView = vehicleInquiryView.rootView
                        FeedbackNotifier.showLoadingWithMessage(
                            rootView,
                            frActivity.getString(R.string.loading_trailer_types)
                        )
                    } else {
                        FeedbackNotifier.showLoading(frActivity)
                    }
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.removeLoading(vehicleInquiryView.rootView)
                    FeedbackNotifier.showSnackbar(frActivity, e?.message)
                }

                override fun onSuccess(response: BaseResponse<List<TrailerType>>) {
                    FeedbackNotifier.removeLoading(vehicleInquiryView.rootView)
                    // Only a non-empty list is emitted. An empty or missing list leaves the flow
                    // and measurementTypeList unchanged, so the next picker request loads again.
                    if (AppUtils.hasData(response)) {
                        if (response.data!!.isNotEmpty()) {
                            // emit suspends, so it runs in a coroutine. The collector started in
                            // init then replaces measurementTypeList.
                            frActivity.lifecycleScope.launch {
                                trailerTypeFlow.emit(response.data!!)
                            }
                        }
                    }
                }

                // Server failures show the response message as a snackbar after the overlay is
                // removed.
                override fun onFailure(response: BaseResponse<List<TrailerType>>) {
                    FeedbackNotifier.removeLoading(vehicleInquiryView.rootView)
                    FeedbackNotifier.showSnackbar(frActivity, response.message)
                }
            })
            .execute()
    }

    /**
     * Binds the menu entry and sets a click listener that captures this position. When menus
     * changes, the adapter must be notified so the rows rebind with their current indices.
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.binding.setMenu(menus[position])

        holder.binding.root.setOnClickListener { view ->
            onItemClick(
                position,
                view
            )
        }
    }

    /**
     * The row is inflated with the RecyclerView as parent for its layout params but is not
     * attached, since the RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            MenuBindingBase.inflate(
                LayoutInflater.from(frActivity), parent, false
            )
        )
    }

    /**
     * The count comes straight from menus, so it changes as soon as the property is reassigned,
     * even before any notification.
     */
    override fun getItemCount(): Int {
        return menus.size
    }

    /**
     * Keeps the row's binding so onBindViewHolder can set the menu and the click listener without
     * looking views up again.
     */
    inner class MenuViewHolder(val binding: MenuBindingBase) :
        RecyclerView.ViewHolder(binding.root)
}
