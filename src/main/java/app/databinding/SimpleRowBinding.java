/*
 * Holds a row layout's text view and its container, with no bindable variables; the generated
 * subclass finds both views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Tv;

public abstract class SimpleRowBinding extends ViewDataBinding {

    @NonNull
    public final Tv valueView;
    @NonNull
    public final LinearLayout container;

    protected SimpleRowBinding(
            Object target,
            View root,
            int fieldCount,
            Tv valueView,
            LinearLayout container) {
        super(target, root, fieldCount);
        this.valueView = valueView;
        this.container = container;
    }
}
