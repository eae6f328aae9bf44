// Stands in for the androidx data-binding runtime, which Maven Central does not serve.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Builds the binding of a layout from its inflated root; each module has one. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries whose layouts this module's bindings include. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
