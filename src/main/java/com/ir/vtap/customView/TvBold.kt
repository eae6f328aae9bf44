/*
 * Material text view that takes the iranYekanRegular typeface from FontManager, the same one used
 * by the edit fields, rather than Tv's medium one. It does this in both its code and XML
 * constructors.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import app.R
import fonts.FontManager

class TvBold : MaterialTextView {
    val face: Typeface

    constructor(context: Context) : super(context) {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.iranYekanRegular))
        applyFont()
    }

    private fun applyFont() {
        this.typeface = face
    }
}
