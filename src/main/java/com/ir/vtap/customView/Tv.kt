/*
 * Material text view that uses the medium typeface from FontManager in both its code and XML
 * constructors.
 */
package com.ir.vtap.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import app.R
import fonts.FontManager

class Tv : MaterialTextView {
    val face: Typeface

    constructor(context: Context) : super(context) {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.Medium))
        applyFont()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.Medium))
        applyFont()
    }

    /**
     * Runs after the superclass constructor, so it overrides any typeface set in XML.
     */
    private fun applyFont() {
        this.typeface = face
    }
}
