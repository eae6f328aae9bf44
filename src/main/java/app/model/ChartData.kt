/*
 * Eight mutable integer counts, each zero until set. @Keep stops code shrinking from removing or
 * renaming them.
 */
package app.model

import androidx.annotation.Keep

/** Report counts for the home summary and the report pie. */
@Keep
class ChartData {
    var pending: Int = 0
    var approved: Int = 0
    var rejected: Int = 0
    var firstTotal: Int = 0
    var secondTotal: Int = 0
    var thirdCount: Int = 0
    var thirdTotal: Int = 0
    var fourthTotal: Int = 0
}
