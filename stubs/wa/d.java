// Stands in for the tour tooltip GuideView (obfuscated wa.d, builder wa.d.d_2; not served): J()
// shows nothing on this host (it is kept in d.shown), and dismiss() hands the target view to the listener set with g().
package wa;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class d {
    public interface DismissListener {
        void onDismiss(View view);
    }

    private final View target;
    private final DismissListener listener;

    d(View target, DismissListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /** The tooltip shown last, for a launcher or test to dismiss. */
    public static d shown;

    public void J() {
        shown = this;
    }

    public void dismiss() {
        if (listener != null) listener.onDismiss(target);
    }

    public static class d_2 {
        private View target;
        private DismissListener listener;

        public d_2(Context context) {
        }

        public d_2 i(String title) { return this; }

        public d_2 b(String content) { return this; }

        public d_2 k(Typeface titleTypeface) { return this; }

        public d_2 d(Typeface contentTypeface) { return this; }

        public d_2 f(xa.b_2 gravity) { return this; }

        public d_2 e(xa.a_2 dismissType) { return this; }

        public d_2 g(DismissListener listener) {
            this.listener = listener;
            return this;
        }

        public d_2 h(View target) {
            this.target = target;
            return this;
        }

        public d_2 c(int titleTextSize) { return this; }

        public d_2 j(int contentTextSize) { return this; }

        public d a() {
            return new d(target, listener);
        }
    }
}
