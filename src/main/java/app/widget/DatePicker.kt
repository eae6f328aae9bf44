/*
 * A dialog holding a CalendarView. build must be called before the dialog is shown, because it
 * installs the date listener and the content. Each picked day goes through onDayPicked, which uses
 * mode and selectionView.start to choose between the single callback and the range callback.
 */
package app.widget

import android.app.Activity
import android.app.Dialog
import android.widget.CalendarView
import java.util.Calendar

/**
 * A dialog to pick a day or, in [PickerMode.Range], two days: the first tap starts the range, the
 * second ends it; tapping the start day again picks that single day.
 */
class DatePicker(activity: Activity) : Dialog(activity) {
    private var mode = PickerMode.Single
    private var onRangeSelected: ((Calendar, Calendar?) -> Unit)? = null
    private var onSingleSelected: ((Calendar) -> Unit)? = null
    private val calendarView = CalendarView(activity)
    /**
     * Public, so callers can read or clear a pending range start; reset clears it as well.
     */
    val selectionView = Selection()

    class Selection {
        var start: Calendar? = null

        fun clearSelection() {
            start = null
        }
    }

    fun setMode(mode: PickerMode) {
        this.mode = mode
    }

    /** Days only: the picker has no time part to show. */
    fun setShowTime(showTime: Boolean) {}

    fun setOnRangeSelectedListener(listener: (Calendar, Calendar?) -> Unit) {
        onRangeSelected = listener
    }

    fun setOnSingleSelectedListener(listener: (Calendar) -> Unit) {
        onSingleSelected = listener
    }

    fun build(): DatePicker {
        // CalendarView months are zero-based, as Calendar.set expects, so they pass through
        // unchanged; the time of day stays at the current time.
        calendarView.setOnDateChangeListener { _, year, month, day -> onDayPicked(Calendar.getInstance().apply { set(year, month, day) }) }
        setContentView(calendarView)
        return this
    }

    /** Forgets the picked days and opens the picker again. */
    fun reset() {
        selectionView.clearSelection()
        show()
    }

    private fun onDayPicked(day: Calendar) {
        val start = selectionView.start
        when {
            mode == PickerMode.Single || (start != null && sameDay(start, day)) -> onSingleSelected?.invoke(day)
            // The first tap in range mode only remembers the day, and nothing is reported yet.
            start == null -> selectionView.start = day
            else -> {
                selectionView.clearSelection()
                // The two days are put in order first: picking the 10th and then the 3rd reports
                // the 3rd to the 10th.
                if (day.before(start)) onRangeSelected?.invoke(day, start) else onRangeSelected?.invoke(start, day)
                // Only a completed range closes the dialog; single picks and a first range tap
                // leave it open.
                dismiss()
            }
        }
    }

    /**
     * Compares year and day of year only, so different times on the same date count as the same
     * day.
     */
    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
