package callback

import android.view.View

/**
 * A click listener of a binding that reports its source id back to the binding.
 */
class ClickDispatcher(private val callback: ClickCallback, private val sourceId: Int) : View.OnClickListener {
    interface ClickCallback {
        fun onClick(sourceId: Int, view: View)
    }

    override fun onClick(view: View) = callback.onClick(sourceId, view)
}
