package app.search

import android.content.Context

/** A check-list row's error line: the server's message and the picture count it names. */
fun AppUtils.formatCountText(context: Context, count: Int, message: String?, notAccepted: Boolean) = "${message.orEmpty()} ($count)"

/** A check-list detail's error line: pictures sent of pictures needed. */
fun AppUtils.formatCountText(context: Context, current: Int, needed: Int, notAccepted: Boolean) = "$current / $needed"
