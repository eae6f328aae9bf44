/*
 * Stores a listener and an id once and forwards every click together with that id, so one listener
 * method can serve all of a binding's click targets.
 */
package callback;

import android.view.View;

/**
 * A click listener of a binding that reports its source id back to the binding, which tells its
 * click targets apart by that id.
 */
public final class OnClickListener implements View.OnClickListener {
    /**
     * Both fields are final, so an instance always reports the same target to the same listener.
     */
    private final Listener listener;
    private final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
