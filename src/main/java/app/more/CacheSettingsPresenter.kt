/*
 * Backs a settings screen with two switches, an update-check row and a clear-cache row whose label
 * shows the size of the "compressor" folder under the external cache directory. The init block
 * runs once at construction and builds the update request helper, tied to the fragment's
 * lifecycleScope, and the confirm-delete sheet. bind stores the binding and wires every view.
 * destroy drops the binding again. Any method that touches views, including clearCache through
 * refreshCacheSize, therefore needs bind to have run and destroy not to have run yet.
 */
package app.more

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.SwitchSettingBinding
import app.base.BaseFragment
import app.presenter.Presenter
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.search.AppSettings
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.search.UpdateDialog
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.UpdateApp
import java.io.File

class CacheSettingsPresenter(val frActivity: FragmentActivity, mFragment: BaseFragment<*, *>) :
    BasePresenter(frActivity), Presenter<SwitchSettingBinding> {

    /**
     * Set by bind and nulled by destroy; every view access below uses !!, so it throws if used
     * while null.
     */
    private var binding: SwitchSettingBinding? = null
    private val fragment: BaseFragment<*, *> = mFragment
    /**
     * Created once in init and reused by each checkForUpdate call, so repeated taps go through the
     * same helper.
     */
    private var updateRequest: ApiRequest<BaseResponse<UpdateApp>>? = null
    /**
     * Built once in init; the third container's click toggles this same instance rather than
     * building a new sheet.
     */
    private var clearDialog: MessageSheet? = null
    override fun destroy() {

        this.binding = null
    }

    /**
     * Runs from the confirm button of clearDialog; after deleting the folder it refreshes the
     * label so it shows the new size.
     */
    fun clearCache() {
        val downloadsDir =
            File(frActivity.externalCacheDir, "compressor")
        AppUtils.deleteRecursively(downloadsDir)
        refreshCacheSize()
    }

    /**
     * Sends the update request: onStart shows loading, onSuccess picks between a latest-version
     * sheet and the update dialog, and onFailure and onError show a snackbar only when given a
     * non-null argument.
     */
    private fun checkForUpdate() {
        updateRequest!!
            .withObservable(ApiClient.fetchUpdateApp()).withListener(object :
                ApiCallback<BaseResponse<UpdateApp>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(frActivity)
                }

                override fun onFailure(response: BaseResponse<UpdateApp>?) {
                    if (response != null) {
                        FeedbackNotifier.showSnackbar(frActivity, response.message.toString())
                    }
                }

                override fun onSuccess(response: BaseResponse<UpdateApp>?) {
                    // Nothing is shown when AppUtils.hasData rejects the response.
                    if (AppUtils.hasData(response)) {
                        // When equalVersions is true, a sheet with the latest-version title and
                        // the response comment is shown, and the method returns before any update
                        // dialog is built.
                        if (response!!.data!!.equalVersions) {
                            val sheet = MessageSheet.Builder(frActivity)
                                .setNegativeButton(getString(StringIds.cancel)) { dialog: DialogInterface, which: Int ->
                                    dialog.dismiss()
                                }
                                .setTitle(getString(StringIds.latestVersionTitle))
                                .setRawAnimation("update", 3).setMessage(
                                    String.format(
                                        getString(StringIds.currentVersionFormat),
                                        "0.0.9"
                                    )
                                )
                                .setSubtitle(response.data?.comment)

                                .build()
                            if (!sheet.isShowing) sheet.show()
                            return
                        }
                        val builder = UpdateDialog(frActivity, response.data!!).Builder(frActivity)
                        builder.setTitle(frActivity.getString(StringIds.updateTitle))
                        builder.setMessage(frActivity.getString(StringIds.updateMessage))
                        val dialog = builder
                            .setNegativeButton(frActivity.getString(StringIds.later)) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                            .create()

                        // The dialog is shown only when it is not already visible and the activity
                        // is not finishing, since showing a window on a finishing activity can
                        // fail.
                        if (!dialog.isShowing) {
                            if (!frActivity.isFinishing) {
                                dialog.show()
                            }

                            dialog.setCancelable(true)
                        }
                    }

                }

                override fun onError(e: Throwable?) {
                    if (e != null) {
                        FeedbackNotifier.showSnackbar(frActivity, e.message.toString())
                    }
                }

            }).execute()
    }

    override fun bind(binding: SwitchSettingBinding?) {
        this.binding = binding
        bindViews()
    }

    /**
     * Reads the folder size through AppUtils and writes it as text; a result of 2048 becomes "2048
     * kb".
     */
    fun refreshCacheSize() {
        val k = AppUtils.folderSizeKb(File(frActivity.externalCacheDir, "compressor").path)
        binding!!.titleView.setText("$k kb")
    }

    /**
     * Switch states are set from AppSettings before the listeners are attached, so these initial
     * assignments do not trigger the listeners and save the same values back.
     */
    private fun bindViews() {
        binding!!.secondSwitch.isChecked =
            AppSettings.getInstance(frActivity)!!.nightMode
        binding!!.switchView.isChecked =
            AppSettings.getInstance(frActivity)!!.deleteImageAfterSend
        binding!!.switchView
            .setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                AppSettings.getInstance(frActivity)?.deleteImageAfterSend = b
                AppSettings.getInstance(frActivity)?.saveDeleteImageAfterSend(frActivity)
            }
        binding!!.secondSwitch
            .setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                try {
                    AppSettings.getInstance(frActivity)?.nightMode = b
                    AppSettings.getInstance(frActivity)?.applyNightMode()
                } catch (e: Exception) {
                }
            }
        binding!!.secondContainer
            .setOnClickListener { view: View? -> checkForUpdate() }
        // A tap hides clearDialog if it is showing and shows it otherwise.
        binding!!.thirdContainer
            .setOnClickListener { view: View? ->
                if (clearDialog!!.isShowing) clearDialog!!.dismiss()
                else clearDialog!!.show()
            }
        // Fills the size label once as soon as the views are bound.
        refreshCacheSize()
    }


    init {
        updateRequest = ApiRequest(frActivity, fragment.lifecycleScope)

        // The negative button, labelled as the delete confirmation, clears the cache; the positive
        // button, labelled cancel, only dismisses.
        clearDialog = MessageSheet.Builder(frActivity)
            .setTitle(frActivity.getString(StringIds.clearCacheTitle))
            .setMessage(frActivity.getString(StringIds.clearCacheMessage))
            .setRawAnimation("delete", 1)
            .setNegativeButton(frActivity.getString(StringIds.confirmDelete)) { dialog: DialogInterface, which: Int ->
                clearCache()
                dialog.dismiss()
            }
            .setPositiveButton(frActivity.getString(StringIds.cancel)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .build()
    }
}
