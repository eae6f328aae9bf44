/*
 * Caches PDF page bitmaps keyed by page index at two levels: an in-memory LruCache, and JPEG files
 * named by the index in a subdirectory of the app cache directory. addBitmapToCache stores to
 * memory at once and writes the file on an IO coroutine. getBitmap checks memory first and then
 * disk, and a disk hit is not put back into memory.
 */
package app.pdf.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfCacheManager(private val context: Context) {

    companion object {

        private const val CACHE_SIZE_DIVISOR = 8
    }

    private val cacheDir: File = File(context.cacheDir, "___pdf___cache___")
    private val memoryCache: LruCache<Int, Bitmap> = createMemoryCache()

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
    }

    private fun createMemoryCache(): LruCache<Int, Bitmap> {
        // The budget is an eighth of the maximum heap in KB; for example, a 256 MB heap gives
        // 262144 KB / 8 = 32768 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt() / CACHE_SIZE_DIVISOR
        return object : LruCache<Int, Bitmap>(maxMemory) {
            override fun sizeOf(key: Int, value: Bitmap): Int {
                // Entry sizes are in KB to match the KB budget given to the constructor.
                return value.byteCount / 1024
            }
        }
    }

    private fun loadBitmapFromDisk(pageIndex: Int): Bitmap? {
        val file = File(cacheDir, pageIndex.toString())
        return if (file.exists()) {
            BitmapFactory.decodeFile(file.absolutePath)
        } else {
            null
        }
    }



    fun addBitmapToCache(index: Int, bitmap: Bitmap) {
        memoryCache.put(index, bitmap)
        // The write is asynchronous, so a getBitmap right after a memory eviction may find no file
        // yet; quality 75 JPEG makes the disk copy lossy.
        CoroutineScope(Dispatchers.IO).launch {
            // clearCache() may have removed the directory.
            cacheDir.mkdirs()
            val file = File(cacheDir, index.toString())
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
            }
        }
    }

    fun clearCache() {
        memoryCache.evictAll()
        // This removes the directory itself; init, resetCache() and the next disk write create it
        // again.
        cacheDir.deleteRecursively()
    }

    fun getBitmap(index: Int): Bitmap? {
        return memoryCache.get(index) ?: loadBitmapFromDisk(index)
    }

    /**
     * Unlike clearCache, this leaves an empty directory in place when it returns.
     */
    fun resetCache() {
        memoryCache.evictAll()

        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
        }

        cacheDir.mkdirs()
    }

}
