// Stands in for the image compressor's size limits (not served): maxWidth/maxHeight are the
// largest width and height; execute(dispatcher) writes the picture, scaled down to fit them (never
// up), as a JPEG at the chosen quality into the external cache's compressor folder (the one
// Settings measures and clears) and returns that file. The scale mode and ignoreIfSmaller are
// accepted: the picture is always fitted inside both limits.
package app.compression

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.ImageFileNameGenerator
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CompressionOptions internal constructor(private val compress: ImageCompressor) {
    var maxWidth = Float.MAX_VALUE
    var maxHeight = Float.MAX_VALUE
    var scale = 0
    var ignoreIfSmaller = false

    suspend fun execute(dispatcher: CoroutineDispatcher): File = withContext(dispatcher) {
        val uri = compress.uri
        val input = if (uri.scheme == "file") File(uri.path!!).inputStream() else compress.context.contentResolver.openInputStream(uri)!!
        val source = input.use { BitmapFactory.decodeStream(it) }
        val factor = minOf(1f, maxWidth / source.width, maxHeight / source.height)
        val scaled = Bitmap.createScaledBitmap(source, maxOf(1, (source.width * factor).toInt()), maxOf(1, (source.height * factor).toInt()), true)
        val file = File(File(compress.context.externalCacheDir, "compressor").apply { mkdirs() }, ImageFileNameGenerator.generateFileName(Bitmap.CompressFormat.JPEG))
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, compress.quality, it) }
        file
    }
}
