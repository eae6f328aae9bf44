/*
 * Shows a list of ImageCheckList rows, each downloading its picture with a bearer token and
 * showing it in a RecyclerView row. onBindViewHolder binds the item and calls loadImage, which
 * sends a Coil request whose target is an ImageLoadCallback. That callback plays a Lottie loading
 * animation on start, then shows either the image or an error drawable. On success it also stores
 * the bitmap in the bitmaps map, keyed by adapter position. Tapping a row's image reads that map
 * and toggles the single shared ImagePreviewDialog.
 */
package app.adapter

import app.api.AppConfig
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageCheckBinding
import app.dialog.ImagePreviewDialog
import app.R
import app.search.AppUtils
import app.store.UserProvider
import com.ir.vtap.model.ImageCheckList
import okhttp3.Headers
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

class ImageCheckAdapter(frActivity: FragmentActivity) :
    RecyclerView.Adapter<ImageCheckAdapter.ImageCheckViewHolder>() {
    val activity = frActivity
    /**
     * Replaced as a whole by callers; getItemCount and onBindViewHolder read it directly, so a new
     * list appears only after the adapter is notified of the change.
     */
    var imageChecks: List<ImageCheckList> = ArrayList()
    /**
     * One dialog is built up front and reused for every row, which lets toggleImageDialog close it
     * when it is already showing.
     */
    private val previewDialog = ImagePreviewDialog.Builder(activity).build()

    // Loaded bitmaps by adapter position, shown in the preview dialog
    private val bitmaps = mutableMapOf<Int, Bitmap>()
    /**
     * Read once when the adapter is constructed, so every request this adapter builds sends this
     * same value in its Authorization header.
     */
    private val token = UserProvider.getInstance().token


    inner class ImageCheckViewHolder(imageCheckBinding: ImageCheckBinding) :
        RecyclerView.ViewHolder(imageCheckBinding.root) {
        val binding: ImageCheckBinding = imageCheckBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCheckViewHolder {
        val binding = ImageCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageCheckViewHolder(binding)
    }

    /**
     * Binds the item, starts a fresh network load for it and wires the tap; the image does nothing
     * on tap until a load has stored a bitmap for this row.
     */
    override fun onBindViewHolder(holder: ImageCheckViewHolder, position: Int) {
        holder.binding.setImageCheck(imageChecks[holder.adapterPosition])
        loadImage(holder, imageChecks[holder.adapterPosition])
        holder.binding.image.setOnClickListener {
            if (bitmaps[position] != null) {
                toggleImageDialog(bitmaps[holder.adapterPosition]!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return imageChecks.size
    }

    /**
     * Coil target for one row's load. loadingHolder gets the start animation, fallbackHolder the
     * error state and imageHolder the loaded picture; loadImage passes the same holder for all
     * three.
     */
    class ImageLoadCallback(
        private val loadingHolder: ImageCheckViewHolder,
        private val fallbackHolder: ImageCheckViewHolder,
        private val adapter: ImageCheckAdapter,
        private val imageHolder: ImageCheckViewHolder
    ) : coil.target.Target {
        // The row this load is for; a holder rebound to another row before it ends keeps its image.
        private val imageCheck = imageHolder.binding.imageCheck

        // Image loaded
        override fun onSuccess(drawable: Drawable) {
            // Compares by identity rather than equals, so an equal but separately bound item still
            // counts as a different row and the result is dropped.
            if (imageHolder.binding.imageCheck !== imageCheck) return
            imageHolder.binding.image.setImageBitmap(drawable.toBitmap())
            // Stored under the holder's current adapter position, which is the key the click
            // listener set in onBindViewHolder looks up.
            adapter.bitmaps[imageHolder.adapterPosition] = drawable.toBitmap()
            imageHolder.binding.loadingView.stopAnimation()
            imageHolder.binding.loadingView.visibility = View.GONE
            imageHolder.binding.statusIcon.visibility = View.VISIBLE
        }

        // Loading failed
        override fun onError(drawable: Drawable?) {
            // Ends the loading animation and shows the tinted error drawable; no bitmap is stored,
            // so taps on this row do not open the preview.
            fallbackHolder.binding.loadingView.stopAnimation()
            fallbackHolder.binding.loadingView.visibility = View.GONE
            fallbackHolder.binding.image.imageTintList = ContextCompat.getColorStateList(
                fallbackHolder.binding.image.context,
                R.color.errorTint
            )
            fallbackHolder.binding.image.imageTintList = ContextCompat.getColorStateList(
                fallbackHolder.binding.image.context,
                R.color.errorTint
            )
            fallbackHolder.binding.image.setImageDrawable(
                ContextCompat.getDrawable(
                    adapter.activity,
                    R.drawable.error_image
                )
            )
            fallbackHolder.binding.statusIcon?.visibility = View.GONE
        }

        // Loading started
        override fun onStart(drawable: Drawable?) {
            // A new Lottie drawable is built from the placeholder.json asset on each load start,
            // rendered at 2500 by 2500 and capped at 45 frames per second.
            loadingHolder.binding.loadingView.setLottieDrawable(
                com.aghajari.rlottie.AXrLottieDrawable.fromAssets(
                    loadingHolder.binding.loadingView.context,
                    "placeholder.json"
                )
                    .setCacheEnabled(true)
                    .setFpsLimit(45)
                    .setSize(2500, 2500)
                    .build(),
            )
            loadingHolder.binding.loadingView.playAnimation()
        }

    }

    /**
     * The URL is the configured base URL with the item's link appended. Memory and disk caching
     * are both disabled below, so every bind downloads the image again.
     */
    private fun loadImage(holder: ImageCheckViewHolder, imageCheckList: ImageCheckList) {
        val imageUrl = AppConfig.url("https://backend.example/service/api") + imageCheckList.link
        val request = Headers.Builder().add("Authorization", "Bearer $token").build()
        // Build the image request with the callback and caching options
        val imageRequest = ImageRequest.Builder(activity)
            .headers(request)
            .data(imageUrl)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .target(
                ImageLoadCallback(
                    holder,
                    holder,
                    this,
                    holder
                )
            )
            .build()

        // Each call builds a new ImageLoader around the client from AppUtils.createHttpClient;
        // enqueue runs the request asynchronously and reports through the target.
        ImageLoader.Builder(activity)
            .okHttpClient(AppUtils.createHttpClient())
            .build()
            .enqueue(imageRequest)
    }


    /**
     * Always puts the given bitmap into the dialog first, then dismisses the dialog if it is
     * showing or shows it otherwise.
     */
    private fun toggleImageDialog(bitmap: Bitmap) {
        previewDialog.setImage(bitmap)
        if (previewDialog.isShowing) previewDialog.dismiss() else previewDialog.show()
    }
}
