/*
 * Binds a layout with two side-by-side linear containers and exposes each one under two field
 * names. Both inflate methods end in the data binding library's inflateInternal for
 * LayoutIds.twoPane.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class TwoPaneBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    /** The same views as the panes, under the names ProfileVM uses. */
    @NonNull
    public final LinearLayout cameraButton;

    @NonNull
    public final LinearLayout galleryButton;

    /**
     * cameraButton and galleryButton are the same objects as leftContainer and rightContainer, so
     * a change made through either name affects the same view.
     */
    protected TwoPaneBinding(Object _bindingComponent, View root, int localFieldCount,
                             LinearLayout leftContainer, LinearLayout rightContainer) {
        super(_bindingComponent, root, localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.cameraButton = leftContainer;
        this.galleryButton = rightContainer;
    }

    @NonNull
    public static TwoPaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, so callers without a custom component
        // can use this overload.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TwoPaneBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The concrete binding returned is whatever the library generates for LayoutIds.twoPane,
        // cast to this base type.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.twoPane, root, attachToRoot, component);
    }

}
