/*
 * Turns a numeric drawable resource id into an android.resource URI under the app's own package,
 * or null when the id names no resource.
 */
package app.loader

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import coil.request.Options

class ResourceIdToUriConverter : ModelConverter<Any, Uri?> {
   override fun convert(model: Any, options: Options): Uri? {
        // Any model that is not a Number throws ClassCastException; a Long is narrowed by toInt.
        return toUri((model as Number).toInt(), options)
    }

        private fun resourceExists(@DrawableRes resId: Int, context: Context): Boolean {
            return try {
                // getResourceEntryName throws NotFoundException for an unknown id such as 0, and
                // that case yields false.
                context.resources.getResourceEntryName(resId) != null
            } catch (e: Resources.NotFoundException) {
                false
            }
        }


    fun toUri(@DrawableRes resId: Int, options: Options): Uri? {
        if (!resourceExists(resId, options.context)) return null
        return Uri.parse("android.resource://${options.context.packageName}/$resId")
    }

}
