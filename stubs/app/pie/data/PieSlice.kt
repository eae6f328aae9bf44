// Stands in for AnimatedPieView's simple slice (razerdp, imported here as app.pie.data).
package app.pie.data

import android.graphics.Typeface

class PieSlice(override val value: Double, override val color: Int, override val desc: String?) : PieInfo {
    var typeface: Typeface? = null
        private set

    fun setTypeface(typeface: Typeface?): PieSlice = apply { this.typeface = typeface }
}
