/*
 * Material button that swaps its typeface for the FontManager one during construction, right after
 * the superclass has applied its XML attributes.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.R
import fonts.FontManager

class Button(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    val face: Typeface

    init {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }

    private fun applyFont() {
        typeface = face
    }
}
