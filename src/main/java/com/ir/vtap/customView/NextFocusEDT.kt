/*
 * Text field that uses the FontManager typeface and has long-click turned off. When its first
 * input filter is a LengthFilter, reaching that length moves focus to the next EditText below.
 * Both constructors do the same setup after the superclass has applied XML attributes such as
 * maxLength.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import app.util.TextChecks
import com.google.android.material.textfield.TextInputEditText
import app.R
import fonts.FontManager

class NextFocusEDT : TextInputEditText {

    val face: Typeface

    constructor(context: Context) : super(context) {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
        setupFocusAdvance()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
        setupFocusAdvance()
    }


    /**
     * If [android.text.InputFilter.LengthFilter] is used then move focus when maxLength reached
     */
    private fun setupFocusAdvance() {
        // Only index 0 is inspected, and only once at construction. A maxLength from XML
        // qualifies, but filters set later, or a LengthFilter at another position, add no watcher.
        if (TextChecks.isNotEmpty(this.filters)
            && this.filters[0] is InputFilter.LengthFilter
        ) {
            val filter = this.filters[0] as InputFilter.LengthFilter
            addTextChangedListener(FocusAdvanceWatcher(filter, this))
        }
    }

    /**
     * Holds the field and its length filter so every edit can be compared against the limit.
     */
    class FocusAdvanceWatcher(filter: InputFilter.LengthFilter, nextFocusEDT: NextFocusEDT) :
        TextWatcher {
        private val edt = nextFocusEDT
        private val filter = filter
        override fun afterTextChanged(editable: Editable) {
            // Focus moves only at exact equality. With max 4, the fourth character moves focus. A
            // longer paste is cut to 4 by the filter and also moves it.
            if (editable.length == filter.max) {
                // If the next view down is missing or not an EditText, focus stays here.
                val nextView = edt.focusSearch(View.FOCUS_DOWN)
                if (nextView != null && nextView is EditText) {
                    nextView.requestFocus()
                }
            }
        }

        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }


    }

    private fun applyFont() {
        this.typeface = face
        this.isLongClickable = false
    }

}
