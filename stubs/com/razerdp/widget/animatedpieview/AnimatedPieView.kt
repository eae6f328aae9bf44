// Stands in for AnimatedPieView (razerdp): applyConfig(config) takes the configuration, start()
// draws it as a plain pie (no animation); a tap selects or clears a slice and reports it to the
// config's slice-click callback.
package com.razerdp.widget.animatedpieview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.pie.config.PieChartConfig
import app.pie.data.PieInfo
import kotlin.math.atan2
import kotlin.math.min

class AnimatedPieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var config: PieChartConfig? = null
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val box = RectF()

    fun applyConfig(config: PieChartConfig) {
        this.config = config
    }

    fun start() = invalidate()

    override fun onDraw(canvas: Canvas) {
        val config = config ?: return
        val size = min(width, height).toFloat()
        box.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        sweeps(config) { slice, start, sweep ->
            paint.color = slice.color
            // Here a selected slice is shown only by drawing the other slices at half opacity.
            // AnimatedPieView itself floats the selected slice outward from the pie, which this
            // stub does not draw.
            paint.alpha = if (config.selected == null || config.selected === slice) 255 else 128
            canvas.drawArc(box, start, sweep, true, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val config = config ?: return false
        if (event.action == MotionEvent.ACTION_UP) {
            val touched = Math.toDegrees(atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble())).toFloat()
            sweeps(config) { slice, start, sweep ->
                if (((touched - start) % 360 + 360) % 360 < sweep) {
                    config.selected = if (config.selected === slice) null else slice
                    config.onSliceClick?.invoke(slice, config.selected != null)
                    invalidate()
                }
            }
        }
        return true
    }

    private fun sweeps(config: PieChartConfig, each: (PieInfo, Float, Float) -> Unit) {
        val total = config.slices.sumOf { it.value }
        if (total <= 0) return
        var start = config.startAngle
        for (slice in config.slices) {
            val sweep = (slice.value / total * 360).toFloat()
            each(slice, start, sweep)
            start += sweep
        }
    }
}
