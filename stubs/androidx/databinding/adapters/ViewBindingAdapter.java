// Stands in for the androidx data-binding adapters, which Maven Central does not serve.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets a View's background from a binding. */
public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
