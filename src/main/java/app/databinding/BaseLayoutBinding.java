/*
 * Gives layout bindings an abstract base that hands its constructor arguments straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {
    protected BaseLayoutBinding(Object target, View root, int fieldCount) {
        super(target, root, fieldCount);
    }
}
