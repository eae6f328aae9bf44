// Stands in for the image compressor's size-limit step (obfuscated c9.b and c9.d.b, not served).
package c9

fun c_2.b(configure: e_2.() -> Unit): e_2 = e_2(this).apply(configure)

object d {
    fun b(compress: c_2, configure: e_2.() -> Unit): e_2 = compress.b(configure)
}
