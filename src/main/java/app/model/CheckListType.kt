/*
 * A mutable id and name pair, both non-null strings.
 */
package app.model

import androidx.annotation.Keep

/** An educational institution offered at sign-up. */
@Keep
class CheckListType {
    var id: String = ""
    var name: String = ""
}
