/*
 * Names the instruction content kinds, each with an integer code that differs from its declaration
 * position.
 */
package com.ir.dtap.model

import androidx.annotation.Keep

@Keep
enum class InstructionTypeEnum(var code: Int) {
    Faq(0),
    TEXT(4),
    PICTURE(2),
    VIDEO(1),
    PDF(5),
    VOICE(3)
}
