/*
 * Shows a bitmap full screen in a black dialog with no title bar. Its only content is an ImageView
 * that keeps the image's aspect ratio and centres it, and tapping that view dismisses the dialog.
 * The constructor is private, so instances come from Builder.build.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows one image full screen; a tap closes it.
 */
class ImagePreviewDialog private constructor(context: Context) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setOnClickListener { dismiss() }
    }

    init {
        setContentView(imageView)
    }

    fun setImage(bitmap: Bitmap) = imageView.setImageBitmap(bitmap)

    class Builder(private val context: Context) {
        fun build() = ImagePreviewDialog(context)
    }
}
