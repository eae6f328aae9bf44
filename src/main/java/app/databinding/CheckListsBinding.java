/*
 * Declares a binding over two views taken at construction and two bindable values. Subclasses
 * implement the setters, and the getters return whatever those setters stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapter.CheckListAdapter;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.VtapCheckLists;

import app.R.layout;

/**
 * Exposes actionButton and titleView from layout.li_check_list, plus statusModel and checkLists
 * variables for a subclass to bind.
 */
public abstract class CheckListsBinding extends ViewDataBinding {

    /**
     * Supplies DataBindingUtil's default component and hands off to the four-argument overload.
     */
    @NonNull
    public static CheckListsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the binding component explicitly. The first overload passes the default one here.
     */
    @Deprecated
    @NonNull
    public static CheckListsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only while layout.li_check_list maps to a CheckListsBinding subclass.
        // Otherwise it throws ClassCastException.
        return (CheckListsBinding) inflateInternal(inflater, layout.li_check_list, parent, attachToParent, bindingComponent);
    }

    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final Tv titleView;

    // variables
    @Bindable
    protected CheckListAdapter statusModel;
    @Bindable
    protected VtapCheckLists checkLists;

    /**
     * Stores both views once. The bindable fields stay null until a subclass assigns them.
     */
    protected CheckListsBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, Tv titleView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
    }

    /**
     * Subclasses decide how a new model reaches the views. This class only declares the setter and
     * holds the field.
     */
    public abstract void setStatusModel(@Nullable CheckListAdapter model);

    public abstract void setCheckLists(@Nullable VtapCheckLists checkLists);

    /**
     * Returns the field as last stored by a subclass. It is null if none has assigned it.
     */
    @Nullable
    public CheckListAdapter getStatusModel() {
        return statusModel;
    }

    @Nullable
    public VtapCheckLists getCheckLists() {
        return checkLists;
    }
}
