/*
 * Data-binding adapters that fill views from layout attributes: fonts, switch state, numbers and
 * status codes as text, menu icons, a coloured clickable phrase, Lottie animations and remote
 * images. Every adapter is a @JvmStatic member of the companion object, so generated binding code
 * can call it as a static method, and the unannotated members only forward to annotated ones. Both
 * image adapters follow one flow: a Coil Target plays the placeholder animation in the separate
 * loader view when the load starts, then on success or error it stops and hides the loader and
 * sets the final picture. The placeholder resources are companion fields loaded through the App
 * context.
 */
package app.search

import app.api.AppConfig
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.BindingAdapter
import fonts.FontManager
import app.image.HttpClientProvider
import app.R
import app.res.StringIds
import app.store.UserProvider
import app.util.TextChecks
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import com.aghajari.rlottie.AXrLottieImageView
import com.aghajari.rlottie.AXrLottieDrawable
import com.google.android.material.imageview.ShapeableImageView
import com.ir.vtap.app.App
import com.kyleduo.switchbutton.SwitchButton
import okhttp3.Headers

class BindingAdapters {
    companion object BindingHelper {
        // The names the binding classes in app.databinding call these adapters by.
        @JvmStatic
        fun setFont(textView: TextView, fontName: String?) = bindTypeface(textView, fontName)

        @JvmStatic
        fun setBindingTypeFace(textView: TextView, fontName: String?) = bindTypeface(textView, fontName)

        @JvmStatic
        fun setSwitchTypeFace(view: SwitchButton, fontName: String?) = bindTypefaceSwitch(view, fontName)

        @JvmStatic
        fun setIsSelected(view: SwitchButton, isSelected: Boolean) = bindIsSelected(view, isSelected)

        @JvmStatic
        fun setNumber(textView: TextView, value: Int) = bindIntToString(textView, value)

        @JvmStatic
        fun bindPlateSerial(textView: TextView, value: Int) = bindIntToString(textView, value)

        @JvmStatic
        fun setStatus(textView: TextView, status: Int) = bindGenerateStatus(textView, status)

        @JvmStatic
        @BindingAdapter("SetDrawble")
        fun bindDrawable(imageView: ImageView, drawable: Drawable?) {
            // A null drawable leaves whatever image the view already shows.
            drawable?.apply { imageView.setImageDrawable(drawable) }
        }

        /**
         * Loads imageAddress as a path under the API base URL and sends the stored auth token in a
         * Bearer header, while the loader view animates until the request ends.
         */
        @JvmStatic
        @BindingAdapter("loadImage", "loader")
        fun bindLoadImage(
            imageView: ImageView,
            imageAddress: String?,
            loader: AXrLottieImageView
        ) {
            // The token is read on each bind, so a token stored later applies to the next load.
            val userProvider = UserProvider.getInstance()
            val token = userProvider.getAuthToken()
            val imageURL = AppConfig.url("https://api.example/service/api") + imageAddress

            val imageLoadListener =
                object : Target {
                    override fun onSuccess(icon: Drawable) {
                        // Clears any tint that the error branch set earlier on this view, so the
                        // loaded picture shows in its own colours.
                        imageView.imageTintList = null
                        imageView.setImageBitmap(icon.toBitmap())
                        loader.stopAnimation()
                        loader.setVisibility(View.GONE)
                    }

                    override fun onError(errorIcon: Drawable?) {
                        // On failure the placeholder image is shown, tinted with placeholderTint.
                        imageView.imageTintList = placeholderTint
                        imageView.setImageDrawable(placeholderDrawable)
                        loader.stopAnimation()
                        loader.setVisibility(View.GONE)
                    }

                    override fun onStart(placeHolderIcon: Drawable?) {
                        // placeholderAnimation is one shared Builder, so the same settings are
                        // applied to it on every start, and build() then gives this loader its own
                        // drawable.
                        loader.setLottieDrawable(
                            placeholderAnimation
                                .setCacheEnabled(true)
                                .setFpsLimit(45)
                                .setSize(2500, 2500)
                                .build(),
                        )
                        loader.playAnimation()
                    }
                }
            val header: Headers =
                Headers
                    .Builder()
                    .add("Authorization", "Bearer " + token)
                    .build()
            val imageRequest =
                ImageRequest
                    .Builder(imageView.context)
                    .headers(header)
                    .data(imageURL)
                    .target(imageLoadListener)
                    .build()
            // A new ImageLoader is built for every bind and uses the OkHttp client from
            // HttpClientProvider; enqueue returns at once and the Target callbacks report the
            // result.
            ImageLoader.Builder(imageView.context).okHttpClient(HttpClientProvider.getClient()).build().enqueue(imageRequest)
        }

        /**
         * Loads imageAddress exactly as given, with no base URL or auth header, and shows
         * errorDrawable rather than the placeholder when the load fails.
         */
        @JvmStatic
        @BindingAdapter("loadImageNotification", "loader")
        fun bindLoadImageNotification(
            imageView: ShapeableImageView,
            imageAddress: String?,
            loader: AXrLottieImageView
        ) {
            val imageLoadListener =
                object : Target {
                    override fun onSuccess(icon: Drawable) {
                        imageView.imageTintList = null
                        imageView.setImageBitmap(icon.toBitmap())
                        loader.stopAnimation()
                        loader.setVisibility(View.GONE)
                    }

                    override fun onError(errorIcon: Drawable?) {
                        imageView.imageTintList = placeholderTint
                        imageView.setImageDrawable(errorDrawable)
                        loader.stopAnimation()
                        loader.setVisibility(View.GONE)
                    }

                    override fun onStart(placeHolderIcon: Drawable?) {
                        loader.setLottieDrawable(
                            placeholderAnimation
                                .setCacheEnabled(true)
                                .setFpsLimit(45)
                                .setSize(2500, 2500)
                                .build(),
                        )
                        loader.playAnimation()
                    }
                }
            // Memory and disk caching are both turned off, so every bind fetches the image again.
            val imageRequest =
                ImageRequest
                    .Builder(imageView.context)
                    .data(imageAddress)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .target(imageLoadListener)
                    .build()
            ImageLoader.Builder(imageView.context).okHttpClient(HttpClientProvider.getClient()).build().enqueue(imageRequest)
        }

        @JvmStatic
        @BindingAdapter("intToString")
        fun bindIntToString(textView: TextView, value: Int) {
            // The value is converted to a String first, because TextView.setText(Int) treats a
            // number as a string resource id rather than as text to show.
            textView.setText(value.toString())
        }

        @JvmStatic
        @BindingAdapter("setTypeface")
        fun bindTypeface(textView: TextView, fontName: String?) {
            var fontName = fontName
            // When hasText rejects fontName, the font named by StringIds.default_font replaces it,
            // so either the caller's name or the default reaches FontManager.
            if (!TextChecks.hasText(fontName)) fontName = textView.context.getString(StringIds.default_font)
            textView.setTypeface(FontManager.getInstance().getTypeface(textView.context, fontName!!))
        }

        @JvmStatic
        @BindingAdapter("setTypefaceSwich")
        fun bindTypefaceSwitch(
            textView: SwitchButton,
            fontName: String?
        ) {
            var fontName = fontName
            if (!TextChecks.hasText(fontName)) fontName = textView.context.getString(StringIds.default_font)
            // Uses the same default-font fallback as bindTypeface, applied to a SwitchButton.
            textView.setTypeface(FontManager.getInstance().getTypeface(textView.context, fontName!!))
        }

        @JvmStatic
        @BindingAdapter("setImageMenu")
        fun bindImageMenu(
            imageView: ImageView,
            id: Int
        ) {
            // Only ids 1, 2, 3 and 21 map to a menu icon; any other id leaves the current image
            // unchanged.
            if (id == 1) imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_menu_1,
                ),
            )
            if (id == 2) imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_menu_2,
                ),
            )
            if (id == 3) imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_menu_3,
                ),
            )
            if (id == 21) imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_menu_21,
                ),
            )
        }

        @JvmStatic
        @BindingAdapter("setIsSelected")
        fun bindIsSelected(
            textView: SwitchButton,
            isSelected: Boolean
        ) {
            // Maps the bound flag onto the switch's checked state.
            textView.setChecked(isSelected)
        }

        @JvmStatic
        @BindingAdapter("setSpanText", "setSpanColor")
        fun bindSpanText(
            textView: TextView,
            spanText: String,
            spanColor: Int
        ) {
            val st = textView.getText().toString()
            // Only the first occurrence is styled. For example, text "Read the terms" with
            // spanText "terms" gives start 9 and spans covering 9 to 14.
            val start = st.indexOf(spanText)
            // If spanText is absent, the view keeps its plain text and no span or movement method
            // is set.
            if (start < 0) return

            val spannableString = SpannableString(st)
            val clickableSpan: ClickableSpan =
                object : ClickableSpan() {
                    // The click opens one fixed address with ACTION_VIEW, whatever the spanned
                    // phrase says.
                    override fun onClick(v: View) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("http://developer.example"))
                        textView.context.startActivity(intent)
                    }
                }

            spannableString.setSpan(
                clickableSpan,
                start,
                start + spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The colour span covers the same range as the clickable span, so the tappable part
            // and the coloured part are the same.
            spannableString.setSpan(
                ForegroundColorSpan(spanColor),
                start,
                start + spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            textView.text = spannableString

            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance())
        }

        @JvmStatic
        @BindingAdapter("generateFeedbackStatus")
        fun bindFeedbackStatus(
            textView: TextView,
            status: Int
        ) {
            // Statuses 1 to 3 each pick a string resource; any other value leaves the text
            // unchanged.
            when (status) {
                1 -> {
                    textView.setText(
                        StringIds.feedback_status_1,
                    )
                }

                2 -> {
                    textView.setText(
                        StringIds.feedback_status_2,
                    )
                }

                3 -> {
                    textView.setText(
                        StringIds.feedback_status_3,
                    )
                }
            }
        }

        @JvmStatic
        @BindingAdapter("todayCount", "dailyCount")
        fun bindTodayCount(
            view: TextView,
            todayCount: Int,
            dailyCount: Int
        ) {
            // For example, 3 and 10 render as "3 از 10". The word between the numbers is a fixed
            // literal, not a resource.
            view.setText("$todayCount از $dailyCount")
        }

        @JvmStatic
        @BindingAdapter("generateStatus")
        fun bindGenerateStatus(
            textView: TextView,
            status: Int
        ) {
            // Statuses 0 to 8 each map to their own string resource; any other value leaves the
            // text as it was.
            when (status) {
                0 -> {
                    textView.setText(
                        StringIds.status_0,
                    )
                }

                1 -> {
                    textView.setText(
                        StringIds.status_1,
                    )
                }

                2 -> {
                    textView.setText(
                        StringIds.status_2,
                    )
                }

                3 -> {
                    textView.setText(
                        StringIds.status_3,
                    )
                }

                4 -> {
                    textView.setText(
                        StringIds.status_4,
                    )
                }

                5 -> {
                    textView.setText(
                        StringIds.status_5,
                    )
                }

                6 -> {
                    textView.setText(
                        StringIds.status_6,
                    )
                }

                7 -> {
                    textView.setText(
                        StringIds.status_7,
                    )
                }

                8 -> {
                    textView.setText(
                        StringIds.status_8,
                    )
                }
            }
        }

        @JvmStatic
        @BindingAdapter("lottieRaw", "repeat")
        fun bindLottieRaw(
            lottieImageView: AXrLottieImageView,
            lottieRawAssets: String?,
            repeat: Int
        ) {
            // A null name does nothing. Otherwise ".json" is appended and that file is loaded from
            // assets, so "intro" loads intro.json.
            lottieRawAssets?.let {
                // The repeat setting is applied before the drawable is attached and played.
                lottieImageView.setAutoRepeat(repeat)
                lottieImageView.setLottieDrawable(
                    AXrLottieDrawable
                        .fromAssets(
                            lottieImageView.getContext(),
                            "$lottieRawAssets.json",
                        ).setCacheEnabled(true)
                        .build(),
                )
                lottieImageView.playAnimation()
            }
        }

        // Define static instances of lottie animation, drawable, etc...
        private var placeholderAnimation: AXrLottieDrawable.Builder =
            AXrLottieDrawable.fromAssets(
                App.getInstance()!!.applicationContext,
                "placeholder.json",
            )
        /**
         * These fields are initialised when the companion object is first used, so
         * App.getInstance() must already return an instance at that point or the !! throws.
         */
        private var placeholderDrawable: Drawable? =
            ContextCompat.getDrawable(
                App.getInstance()!!.applicationContext,
                R.drawable.placeholder_image,
            )
        private var errorDrawable: Drawable? =
            ContextCompat.getDrawable(
                App.getInstance()!!.applicationContext,
                R.drawable.error_image,
            )
        /**
         * The tint is applied only on load errors and is cleared again on success.
         */
        private var placeholderTint =
            ContextCompat.getColorStateList(
                App.getInstance()!!.applicationContext,
                R.color.placeholder_tint,
            )
    }
}
