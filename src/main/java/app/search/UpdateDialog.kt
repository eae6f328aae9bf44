/*
 * A bottom-sheet dialog that downloads an update APK with Ion and then launches the system
 * installer for it. The inner Builder inflates the layout, stores the binding on the outer dialog
 * and wires the update button, which checks storage or media permissions before calling
 * handleAction. handleAction picks its path from the button's label. While the label is the
 * download string, it calls startDownload, whose success callback relabels the button to the
 * install string and calls handleAction again. That second call takes the install branch, where
 * confirmOwnSignature compares the archive's signers with the running app's before any install
 * intent is fired.
 */
package app.search

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.databinding.UpdateDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ir.vtap.model.UpdateApp
import java.io.File
import com.koushikdutta.ion.Ion
import app.res.StringIds

class UpdateDialog(context: Context, val updateApp: UpdateApp) : BottomSheetDialog(context) {

    /**
     * Holds the context exactly as passed in; the permission requests in Builder.create cast it to
     * Activity, so the dialog must be created from an Activity.
     */
    val hostContext: Context = context
    /**
     * Set only by setView and applied in onCreate; null means onCreate installs no content view.
     */
    private var contentView: View? = null
    /**
     * Filled in by Builder.create; handleAction dereferences it with non-null assertions, so
     * create must have run before the update button can act.
     */
    var binding: UpdateDialogBinding? = null

    /**
     * Streams url to a fixed APK file name in a Downloads folder chosen by API level: the
     * app-specific external Downloads directory from Q on, the shared public one before. On
     * success, each branch restores the button, relabels it to install and calls handleAction
     * again, so installation starts without a second tap.
     */
    fun startDownload(url: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Ion.with(context)
                .load(url)
                .progressBar(binding?.progressBar)
                .progress { bytesRead, contentLength ->
                    val progress = (bytesRead.toDouble() / contentLength * 100).toInt()
                    // Shows the whole percent computed just above, truncated toward zero; for 512
                    // of 2048 bytes, 0.25 * 100 gives 25.
                    binding?.percentText?.text = "$progress"
                }
                .write(
                    File(
                        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "Vtap.apk"
                    )
                )
                .setCallback { error, file ->
                    if (error != null) {
                        // The toast appears only when the exception carries a message; the layout
                        // reset below runs either way.
                        error.message?.let {
                            Toast.makeText(
                                context.applicationContext,
                                it,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The progress area is hidden and the button returns with its download
                        // label unchanged, so tapping it again repeats the download.
                        binding?.progressLayout?.visibility = View.GONE
                        binding?.updateButton?.visibility = View.VISIBLE
                        return@setCallback
                    }
                    binding?.progressLayout?.visibility = View.GONE
                    binding?.updateButton?.visibility = View.VISIBLE
                    Toast.makeText(
                        context,
                        context.getString(StringIds.downloadCompleted),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Relabelling is what moves handleAction into its install branch, because
                    // handleAction chooses its path by comparing the button text.
                    binding?.updateButton?.text = context.getString(StringIds.install)
                    binding?.updateButton?.isEnabled = true
                    // This call does not loop back into startDownload, since the label now matches
                    // the install string rather than the download string.
                    handleAction(url)
                }
        } else {
            // Before Q the file goes to the shared public Downloads directory; on these versions
            // the update button reaches this code only after both external storage permissions are
            // granted.
            Ion.with(context)
                .load(url)
                .progressBar(binding?.progressBar)
                .progress { bytesRead, contentLength ->
                    val progress = (bytesRead.toDouble() / contentLength * 100).toInt()
                    binding?.percentText?.text = "$progress"
                }
                .write(
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Vtap.apk"
                    )
                )
                .setCallback { error, file ->
                    if (error != null) {
                        // This branch shows the generic download-failed string rather than the
                        // exception text; the message check only decides whether the toast
                        // appears.
                        error.message?.let {
                            Toast.makeText(
                                context,
                                context.getString(StringIds.downloadFailed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        binding?.progressLayout?.visibility = View.GONE
                        binding?.updateButton?.visibility = View.VISIBLE
                        return@setCallback
                    }
                    binding?.progressLayout?.visibility = View.GONE
                    binding?.updateButton?.visibility = View.VISIBLE
                    Toast.makeText(
                        context,
                        context.getString(StringIds.downloadCompleted),
                        Toast.LENGTH_SHORT
                    ).show()
                    binding?.updateButton?.text = context.getString(StringIds.install)
                    binding?.updateButton?.isEnabled = true
                    handleAction(url)
                }
        }


    }


    /**
     * Acts on the current button label: the download label starts a download and swaps the button
     * for the progress area, and the install label launches an installer; any other label does
     * nothing. In the install branch, the API level decides where the APK is looked up and how its
     * URI is handed to the installer.
     */
    fun handleAction(url: String?) {
        if (binding?.updateButton?.text!! == context.getString(StringIds.downloadUpdate)) {
            startDownload(url)
            // The swap happens after startDownload returns, because Ion runs the transfer
            // asynchronously and its callbacks arrive later.
            binding?.progressLayout?.visibility = View.VISIBLE
            binding?.updateButton?.visibility = View.GONE
        } else if (binding!!.updateButton.text == context.getString(StringIds.install)) {
            // Public Downloads location used by the branches below Q; the Q-and-later branch
            // resolves its own path.
            val path =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Vtap.apk"
                )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val unknownSourceGranted =
                        context.packageManager.canRequestPackageInstalls()
                    // Without unknown-source permission the user is sent to that settings screen
                    // and nothing is installed on this tap; tapping install again after granting
                    // repeats the check.
                    if (!unknownSourceGranted) {
                        val intent =
                            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                .setData(
                                    Uri.parse(
                                        String.format(
                                            "package:%s",
                                            context.packageName
                                        )
                                    )
                                )
                        context.startActivity(intent)
                    } else {
                        // From Q on the APK was downloaded into the app's own download folder
                        val path =
                            File(
                                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                "Vtap.apk"
                            )
                        // Stops before any install intent is built; confirmOwnSignature has
                        // already shown the failure toast.
                        if (!confirmOwnSignature(path)) return
                        // From N on, file URIs may not be shared with other apps, so the APK is
                        // exposed through a FileProvider content URI under this authority.
                        val apkUri = FileProvider.getUriForFile(
                            context, "com.ir.vtap.provider", path
                        )
                        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        intent.data = apkUri
                        // The grant flags travel with the intent so the receiving installer can
                        // open the content URI.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        context.grantUriPermission(
                            "com.ir.vtap",
                            apkUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        context.startActivity(intent)

                    }
                } else {
                    if (!confirmOwnSignature(path)) return
                    val apkUri = FileProvider.getUriForFile(context, "com.ir.vtap.provider", path)
                    val promptInstall = Intent(Intent.ACTION_INSTALL_PACKAGE)
                    promptInstall.data = apkUri
                    promptInstall.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context.startActivity(promptInstall)
                }
            } else {
                if (!confirmOwnSignature(path)) return
                // Below N a plain file URI is still accepted, so no FileProvider is involved.
                val uri: Uri = Uri.fromFile(path)
                val install = Intent(Intent.ACTION_VIEW)
                install.setDataAndType(uri, "application/vnd.android.package-archive")
                // NEW_TASK lets the installer start even when context is not an Activity.
                install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(install)
            }

        }
    }

    /**
     * Returns true only when both the archive and the installed app report at least one signature
     * and the two signature sets are equal, so order and duplicates do not matter. If the file
     * can't be parsed as a package, getPackageArchiveInfo returns null, the check fails, and the
     * download-failed toast is shown here, so callers just return.
     */
    private fun confirmOwnSignature(apk: File): Boolean {
        val pm = context.packageManager
        val archiveSigs = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES)?.signatures
        val ownSigs = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val matches = !archiveSigs.isNullOrEmpty() && !ownSigs.isNullOrEmpty() &&
            archiveSigs.toSet() == ownSigs.toSet()
        if (!matches) {
            Toast.makeText(context, context.getString(StringIds.downloadFailed), Toast.LENGTH_SHORT).show()
        }
        return matches
    }

    /**
     * Inner class, so each Builder belongs to an existing UpdateDialog and reads its updateApp.
     * create builds a new UpdateDialog to show, but the update button calls the outer instance's
     * handleAction, which is why the binding is stored on the outer instance.
     */
    inner class Builder(private val context: Context) {
        // Private properties
        private var title: String? = null
        private var message: String? = null

        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var buttonText: String? = null

        private var cancelable: Boolean = true
        /**
         * When set, create replaces whatever the layout's custom view container holds with it.
         */
        private var customView: View? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null

        /**
         * Sets title of the dialog
         *
         * @param title title of the dialog
         * @return Builder instance
         */
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * Sets message of the dialog
         *
         * @param message message of the dialog
         * @return Builder instance
         */
        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }


        /**
         * Set the negative button
         *
         * @param text          Text of the negative button
         * @param clickListener Click listener of the button
         * @return Builder instance
         */
        fun setNegativeButton(
            text: String?,
            clickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.buttonText = text
            this.negativeListener = clickListener
            return this
        }

        /**
         * Creates the UpdateDialog
         * Also sets listeners to its buttons
         *
         * @return UpdateDialog
         */

        fun create(): UpdateDialog {
            val dialog = UpdateDialog(context, updateApp)
            val binding: UpdateDialogBinding =
                UpdateDialogBinding.inflate(LayoutInflater.from(context), null, false)
            // Closing the dialog cancels every Ion request tied to this context, stopping a
            // running download, and hides the loading indicator; the cast requires context to be
            // an Activity.
            dialog.setOnDismissListener {
                Ion.getDefault(context).cancelAll(context)
                FeedbackNotifier.hideLoading(context as Activity)
            }
            binding.mode = "update"
            binding.updateApp = updateApp
            // Opens updateApp.address with ACTION_VIEW, the same address the update button later
            // downloads from.
            binding.infoButton.setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        updateApp.address
                    )
                )
                context.startActivity(intent)
            }


            // Whichever listener is set here is replaced by the one installed further down, which
            // is the one the button keeps.
            if (positiveListener == null) {
                binding.updateButton.setOnClickListener {
                    if (!dialog.isShowing) {
                        dialog.dismiss()
                    }

                }
            } else {
                binding.updateButton.setOnClickListener { positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
            }
            if (customView != null) {
                binding.customViewContainer.removeAllViews()
                binding.customViewContainer.addView(customView)
            }
            // A required update cannot be dismissed by back press or outside touch;
            // updateApp.required must not be null here.
            dialog.setCancelable(!updateApp.required!!)
            dialog.setCanceledOnTouchOutside(!updateApp.required!!)
            // A dialog holds one dismiss listener, so one given to the Builder takes the place of
            // the cleanup listener set above.
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener)
            // Only stores the root; onCreate installs it as content when the dialog is first
            // shown.
            dialog.setView(binding.root)
            // hand the binding to the outer dialog
            this@UpdateDialog.binding = binding
            binding.updateButton.setOnClickListener {

                // On Android 13 and later only READ_MEDIA_IMAGES is checked; earlier versions need
                // both read and write external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        // Nothing in this listener continues after the request; whether the
                        // download starts once permission is granted depends on how the host
                        // Activity handles this request code.
                        ActivityCompat.requestPermissions(
                            hostContext as Activity, arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES

                            ),
                            0x3e9
                        )
                    } else {
                        handleAction(updateApp.address)
                    }
                } else {

                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            hostContext as Activity, arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            0x3e9
                        )
                    } else {
                        handleAction(updateApp.address)
                    }
                }

            }
            // The dialog is returned unshown; calling show triggers onCreate, which applies the
            // stored view.
            return dialog
        }

    }

    /**
     * Hides the title and makes the window background transparent so the inflated layout supplies
     * all visuals, then installs the view stored by setView, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView?.let { setContentView(it) }
    }

    /**
     * The view is applied only in onCreate, so this must be called before the dialog is first
     * shown to have any effect.
     */
    fun setView(view: View) {
        contentView = view
    }


}
