// Stands in for the tour tooltip GuideView (not served): show() shows nothing on this host (it is
// kept in GuideView.shown), and dismiss() hands the target view to the listener set with
// setGuideListener().
package app.tour;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class GuideView {
    public interface DismissListener {
        void onDismiss(View view);
    }

    private final View target;
    private final DismissListener listener;

    GuideView(View target, DismissListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /** The tooltip shown last, for a launcher or test to dismiss. */
    public static GuideView shown;

    public void show() {
        shown = this;
    }

    public void dismiss() {
        if (listener != null) listener.onDismiss(target);
    }

    public static class Builder {
        private View target;
        private DismissListener listener;

        public Builder(Context context) {
        }

        public Builder setTitle(String title) { return this; }

        public Builder setContentText(String content) { return this; }

        public Builder setTitleTypeFace(Typeface titleTypeface) { return this; }

        public Builder setContentTypeFace(Typeface contentTypeface) { return this; }

        public Builder setGravity(Gravity gravity) { return this; }

        public Builder setDismissType(DismissType dismissType) { return this; }

        public Builder setGuideListener(DismissListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) { return this; }

        public Builder setContentTextSize(int contentTextSize) { return this; }

        public GuideView build() {
            return new GuideView(target, listener);
        }
    }
}
