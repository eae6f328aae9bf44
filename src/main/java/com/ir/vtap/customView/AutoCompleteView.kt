/*
 * Material auto-complete field that uses the FontManager typeface and takes no keyboard input, so
 * its value can only come from dropdown choices or code.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import app.R
import fonts.FontManager

class AutoCompleteView(context: Context, attrs: AttributeSet?) :
    MaterialAutoCompleteTextView(context, attrs) {

    val face: Typeface

    init {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }


    private fun applyFont() {
        // With no key listener, the soft keyboard cannot type into the field.
        keyListener = null
        typeface = face
    }
}
