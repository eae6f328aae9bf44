package app.image

import android.graphics.Bitmap
import java.util.Random

object ImageFileNameGenerator : FileNameGenerator {
    override fun generateFileName(format: Bitmap.CompressFormat): String {
        // A Long plus a random Int. A negative Int can put the number below the timestamp. Every
        // WebP format takes ".webp".
        return "${System.currentTimeMillis() + Random().nextInt()}${when(format){
            Bitmap.CompressFormat.JPEG -> ".jpeg"
            Bitmap.CompressFormat.PNG -> ".png"
            Bitmap.CompressFormat.WEBP, Bitmap.CompressFormat.WEBP_LOSSY, Bitmap.CompressFormat.WEBP_LOSSLESS -> ".webp"
            else -> throw NoWhenBranchMatchedException()
        }}"
    }
}
