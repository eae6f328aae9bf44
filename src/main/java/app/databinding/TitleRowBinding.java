/*
 * Base binding for a title row with a bold title, an icon, an action button and a container, plus
 * a bindable title string that subclasses set through setTitle. inflate takes only an inflater and
 * always creates the view detached: it passes a null parent and false for attachToRoot to
 * inflateInternal, so the caller must add the binding's root to a parent itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.TvBold;

import app.res.LayoutIds;

public abstract class TitleRowBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TvBold titleView;

    @Bindable
    protected String title;

    protected TitleRowBinding(Object bindingComponent, View root, int localFieldCount, TvBold titleView, ImageView iconView, Button actionButton, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.container = container;
    }

    @NonNull
    public static TitleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleRowBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the inflater has nothing to build the root's layout params against, so
        // they come from whichever container the caller adds the root to.
        return (TitleRowBinding) ViewDataBinding
                .inflateInternal(inflater, LayoutIds.titleRow, null, false, bindingComponent);
    }

    public abstract void setTitle(@Nullable String data);

    @Nullable
    public String getTitle() {
        return title;
    }
}
