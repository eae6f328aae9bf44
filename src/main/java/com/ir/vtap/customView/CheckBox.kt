/*
 * Material checkbox that uses the medium typeface and colors its label by state. Once a checked
 * change has happened, the label is black when checked and gray when unchecked.
 */
package com.ir.vtap.customView

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.google.android.material.checkbox.MaterialCheckBox
import app.R
import fonts.FontManager

class CheckBox(context: Context, attrs: AttributeSet?) : MaterialCheckBox(context, attrs) {

    val face: Typeface
    var buttonTint: ColorStateList?

    init {
        face = FontManager.getInstance()
            .getTypeface(context, context.getString(R.string.Medium))
        buttonTint = ContextCompat.getColorStateList(context, R.color.checkBoxCheckedColor)
        initView()
    }

    private fun initView() {
        typeface = face
        buttonTintList = buttonTintList
        // The label is recolored only when the state changes, so the initial color comes from
        // layout attributes. Any later call to setOnCheckedChangeListener replaces this listener
        // and stops the recoloring.
        this.setOnCheckedChangeListener { compoundButton, b -> onCheckedChanged(this, compoundButton, b) }

    }

    /**
     * Both checkBox and compoundButton are this same view; checkBox supplies the context for color
     * lookup.
     */
    private fun onCheckedChanged(checkBox: CheckBox, compoundButton: CompoundButton, b: Boolean) {
        if (b) {
            compoundButton.setTextColor(
                ContextCompat.getColor(
                    checkBox.context,
                    R.color.text_black
                )
            )
        } else
            compoundButton.setTextColor(
                ContextCompat.getColor(
                    checkBox.context,
                    R.color.text_gray
                )
            )
    }
}
