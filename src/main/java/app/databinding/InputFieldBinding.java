package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;

import app.R.layout;

/**
 * Holds inputField, inputLayout and labelView from layout.btm_trailer_type. It has no bindable
 * variables.
 */
public abstract class InputFieldBinding extends ViewDataBinding {

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the app-wide default component, which is null unless one was set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only while layout.btm_trailer_type maps to an InputFieldBinding subclass.
        // Otherwise it throws ClassCastException.
        return (InputFieldBinding) inflateInternal(inflater, layout.btm_trailer_type, parent, attachToParent, bindingComponent);
    }

    // views
    @NonNull
    public final NormalEDT inputField;
    @NonNull
    public final TextInputLayoutEDT inputLayout;
    @NonNull
    public final Tv labelView;

    /** The same views as labelView and inputField, under the names MenuAdapter uses. */
    @NonNull
    public final Tv emptyResultTv;

    @NonNull
    public final NormalEDT trailerTypeEdtBtm;

    protected InputFieldBinding(Object bindingComponent, View root, int localFieldCount,
                                NormalEDT inputField, TextInputLayoutEDT inputLayout, Tv labelView) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.labelView = labelView;
        this.emptyResultTv = labelView;
        this.trailerTypeEdtBtm = inputField;
    }
}
