/*
 * Material text input field that sets the FontManager regular typeface once it has been
 * constructed.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.R
import fonts.FontManager

class NormalEDT(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    val face: Typeface

    init {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }

    private fun applyFont() {
        this.typeface = face
    }
}
