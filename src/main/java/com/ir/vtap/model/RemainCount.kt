/*
 * Pairs a menuId with its remaining count, with no JSON key annotations.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

@Keep
class RemainCount {
    var menuId: Int? = 0
    var remainCount = 0
}
