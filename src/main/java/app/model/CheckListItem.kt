/*
 * Mutable holder: checkId is non-null, message and errors start null, and count starts at zero.
 */
package app.model

import androidx.annotation.Keep
import com.ir.vtap.model.ErrorDetailCheckList

/** A check-list row the server refused (status SetCheckListError), with its detail errors. */
@Keep
class CheckListItem {
    var checkId: String = ""
    var message: String? = null
    var count: Int = 0
    var errors: List<ErrorDetailCheckList>? = null
}
