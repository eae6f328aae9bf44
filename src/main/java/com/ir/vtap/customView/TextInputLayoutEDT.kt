/*
 * Text input layout that styles its error state. On each setError call it removes the error icon.
 * With a message, it enables the error, applies the medium typeface to the layout and, through
 * reflection, to the error text view, then focuses the first child. With null, it disables the
 * error.
 */
package com.ir.vtap.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.R
import fonts.FontManager

class TextInputLayoutEDT : TextInputLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setError(p0: CharSequence?) {
        errorIconDrawable = null

        if (p0 != null) {
            // The error is enabled before the reflection below so that the error view it reads
            // already exists; a null there would fail the TextView cast.
            isErrorEnabled = true


            val fontManager = FontManager.getInstance()
            val typeface = fontManager.getTypeface(context, context.getString(R.string.Medium))

            this.setTypeface(typeface)

            // Reads the private fields indicatorViewController and errorView of the Material
            // library; getDeclaredField throws NoSuchFieldException if either name is absent.
            val cls: Class<*> = TextInputLayout::class.java

            val indicatorViewController = cls.getDeclaredField("indicatorViewController")
            indicatorViewController.isAccessible = true
            val errorView = indicatorViewController.type
            val errorViewField = errorView.getDeclaredField("errorView")
            errorViewField.isAccessible = true
            val textView = errorViewField.get(indicatorViewController.get(this))
            (textView as TextView).typeface = typeface



            // The first child, normally the edit text, takes focus so the user lands on the
            // failing field.
            if (childCount > 0)
                getChildAt(0).requestFocus()
        } else {
            isErrorEnabled = false

        }
        // The superclass call comes last, after the error view has been set up.
        super.setError(p0)


    }
}
