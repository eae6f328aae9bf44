/*
 * Text field for a single reading of 0–9 with at most one decimal digit. After each edit it checks
 * the text, shows an error if the text does not match, and turns two typed digits into a decimal.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.R
import fonts.FontManager
import validation.PhoneValidator

class TireEDT(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    val face: Typeface

    init {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }

    private fun applyFont() {

        this.typeface = face
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val string = p0.toString()

                // Matches "7", "45", "0.3" and "4.5", but not "123", "4." or the empty string, so
                // clearing the field shows the error.
                val tirePattern = "^(([0-9]\\d?)|0)(\\.\\d)?\$"

                if (PhoneValidator(tirePattern).matches(string)) {

                    this@TireEDT.setError(null)

                    // "45" becomes "4.5" with the cursor at 3. setText runs this watcher again on
                    // "4.5", which matches with length 3, so no further rewrite happens.
                    if (string.length == 2) {
                        this@TireEDT.setText("${string[0]}.${string[1]}")
                        this@TireEDT.setSelection(string.length + 1)
                    }

                } else {
                    this@TireEDT.error = "لطفا عددی بین 0 تا 9 را وارد نمایید"
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

    }
}
