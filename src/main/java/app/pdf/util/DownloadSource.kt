/*
 * Pairs each download source with a fixed integer code.
 */
package app.pdf.util

enum class DownloadSource(val value: Int) {
    INTERNAL(100),
    GOOGLE(200);

}
