// Stands in for AnimatedPieView's configuration (razerdp, imported here as app.pie.config): the
// slices, where they start, the slice-click callback and which slice is selected (hasSelection()
// tells whether one is). Animation, shadow, text and legend settings are accepted and not drawn.
package app.pie.config

import android.graphics.Typeface
import android.view.animation.Interpolator
import app.pie.data.PieInfo

class PieChartConfig {
    val slices = ArrayList<PieInfo>()
    var startAngle = 0f
        private set
    var onSliceClick: ((PieInfo, Boolean) -> Unit)? = null
        private set
    var selected: PieInfo? = null

    fun hasSelection(): Boolean = selected != null

    fun startAngle(angle: Float) = apply { startAngle = angle }
    fun addSlice(slice: PieInfo, selected: Boolean) = apply {
        slices.add(slice)
        if (selected) this.selected = slice
    }
    fun setOnSliceClick(listener: (PieInfo, Boolean) -> Unit) = apply { onSliceClick = listener }
    fun animate(on: Boolean) = this
    fun smooth(on: Boolean) = this
    fun showShadow(on: Boolean) = this
    fun setTypeface(typeface: Typeface?) = this
    fun showText(on: Boolean) = this
    fun setMaxValue(value: Int) = this
    fun setDuration(millis: Long) = this
    fun setInnerRadius(radius: Float) = this
    fun setBorderWidth(width: Int) = this
    fun setPadding(padding: Float) = this
    fun setInterpolator(interpolator: Interpolator) = this
    fun setClickable(on: Boolean) = this
    fun setAlpha(alpha: Float) = this
    fun setLegend(on: Boolean) = this
    fun setTextSize(size: Int) = this
    fun setMaxSize(size: Int) = this
    fun setStrokeWidth(width: Float) = this
    fun setBorderRadius(radius: Float) = this
}
