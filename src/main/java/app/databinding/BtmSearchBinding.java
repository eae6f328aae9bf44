/*
 * Declares the typed view references and the bindable hint and enabled variables for the inputForm
 * layout, and leaves setHint and setEnabled to a concrete subclass. inflate supplies the default
 * DataBindingComponent and hands off to inflateWithComponent, which asks
 * ViewDataBinding.inflateInternal to build the layout and then casts the result. The constructor
 * stores each view once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.todkars.shimmer.ShimmerRecyclerView;

import app.res.LayoutIds;

/**
 * This is the base for the input form layout: an icon, the text field with its wrapper layout, and
 * two shimmer lists.
 */
public abstract class BtmSearchBinding extends ViewDataBinding {

    /**
     * enabled is a nullable Boolean, so a subclass must allow null when reading it.
     */
    @Bindable
    protected Boolean enabled;

    @NonNull
    public final ShimmerRecyclerView firstList;

    @Bindable
    protected String hint;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final NormalEDT inputField;

    @NonNull
    public final TextInputLayoutEDT inputLayout;

    @NonNull
    public final ShimmerRecyclerView secondList;

    /** The same view as inputField, under the name ReportVm and SearchHandler use. */
    @NonNull
    public final NormalEDT filterCompanyName;

    /**
     * A subclass must pass the views in this exact order. The two lists have the same type, so
     * swapping them would still compile.
     */
    protected BtmSearchBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, NormalEDT inputField, TextInputLayoutEDT inputLayout, ShimmerRecyclerView firstList, ShimmerRecyclerView secondList) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        // Both names hold one reference, so a text, listener or error set through
        // filterCompanyName lands on the same field as inputField.
        this.filterCompanyName = inputField;
    }

    @NonNull
    public static BtmSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default DataBindingComponent. root and attachToRoot are passed to the
        // inflater as given.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Although deprecated, this is the path that inflate takes. bindingComponent may be null.
     */
    @Deprecated
    @NonNull
    public static BtmSearchBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while LayoutIds.inputForm maps to this binding type.
        return (BtmSearchBinding) ViewDataBinding
                .inflateInternal(inflater, LayoutIds.inputForm, root, attachToRoot, bindingComponent);
    }

    /**
     * Abstract. The concrete binding decides how a hint reaches inputLayout or inputField.
     */
    public abstract void setHint(@Nullable String data);

    public abstract void setEnabled(@Nullable Boolean data);

}
