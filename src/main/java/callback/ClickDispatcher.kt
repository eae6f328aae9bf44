/*
 * Adapts View.OnClickListener to a callback keyed by an integer source id, so one handler can
 * serve many views. The secondary constructor wraps a Listener in a ClickCallback.
 */
package callback

import android.view.View

/**
 * A click listener of a binding that reports its source id back to the binding.
 */
class ClickDispatcher(private val callback: ClickCallback, private val sourceId: Int) : View.OnClickListener {
    interface ClickCallback {
        fun onClick(sourceId: Int, view: View)
    }

    /** The form of the callback that some bindings implement. */
    interface Listener {
        fun _internalCallbackOnClick(sourceId: Int, view: View)
    }

    constructor(listener: Listener, sourceId: Int) : this(object : ClickCallback {
        override fun onClick(sourceId: Int, view: View) = listener._internalCallbackOnClick(sourceId, view)
    }, sourceId)

    /**
     * The id given at construction, not the view, tells the handler which target fired.
     */
    override fun onClick(view: View) = callback.onClick(sourceId, view)
}
