/*
 * Text field that accepts only letters from a fixed set of Arabic-block characters plus space, and
 * blocks long-click. The InputFilter judges each insertion as a whole.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.R
import fonts.FontManager
import validation.PhoneValidator

class PersianEDT(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    val face: Typeface

    init {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }

    private fun applyFont() {
        this.typeface = face
        // This replaces the whole filter array, so any maxLength from XML no longer applies.
        this.filters = arrayOf<InputFilter>(PersianFilter())
        this.isLongClickable = false
    }

    class PersianFilter : InputFilter {
        override fun filter(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Spanned?,
            p4: Int,
            p5: Int
        ): CharSequence? {
            // An inserted lone space is accepted at once, before the pattern check.
            if (p0 != null && p0.equals(" "))
                return p0
            else {

                val string = p0.toString()
                // The source must consist entirely of listed characters or spaces and be at least
                // one character long.
                val persianPattern = "^[ \\u0622\\u0627\\u0628\\u067E\\u062A-\\u062C\\u0686\\u062D-\\u0632\\u0698" +
                        "\\u0633-\\u063A\\u0641\\u0642\\u06A9\\u06AF\\u0644-\\u0648\\u06CC ]+\$"

                // Returning the source keeps the insertion, while "" drops all of it. Typing "a"
                // inserts nothing, and a paste that mixes allowed and other characters is rejected
                // whole.
                return if (PhoneValidator(persianPattern).matches(string))
                    return p0
                else
                    return ""
            }
        }

    }
}
