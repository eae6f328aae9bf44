/*
 * Inflation here takes no parent: both overloads end in one inflateInternal call with a null
 * parent and attachToParent false. The caller must therefore add the returned root to a view
 * hierarchy itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.TvBold;

import app.R.layout;

/**
 * Holds titleView, iconView and contentLayout from layout.snackbar_normal. It has no bindable
 * variables.
 */
public abstract class TitleIconBinding extends ViewDataBinding {

    @NonNull
    public static TitleIconBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies DataBindingUtil's default component to the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast holds only while layout.snackbar_normal maps to a TitleIconBinding subclass.
        // Otherwise it throws ClassCastException.
        return (TitleIconBinding) inflateInternal(inflater, layout.snackbar_normal, null, false, bindingComponent);
    }

    // views
    @NonNull
    public final TvBold titleView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Stores the three views once. They are annotated non-null, so subclasses pass views already
     * found in the root.
     */
    protected TitleIconBinding(Object bindingComponent, View root, int localFieldCount, TvBold titleView,
                               AppCompatImageView iconView, LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
    }
}
