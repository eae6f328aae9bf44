/*
 * Declares a binding over a button and an image view taken at construction, plus two bindable
 * values, itemModel and report, that subclasses set through abstract setters. Only itemModel has a
 * getter here.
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

import app.adapter.ReportAdapter;

import com.ir.vtap.customView.Button;
import com.ir.vtap.model.Report;

import app.R.layout;

/**
 * Exposes actionButton and iconView from layout.li_report, plus itemModel and report variables
 * for a subclass to bind.
 */
public abstract class ReportActionBinding extends ViewDataBinding {

    @NonNull
    public static ReportActionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return ReportActionBinding.inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReportActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only while layout.li_report maps to a ReportActionBinding subclass.
        // Otherwise it throws ClassCastException.
        return (ReportActionBinding) inflateInternal(inflater, layout.li_report, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public final Button actionButton;
    /**
     * Holds the constructor's iconView argument under the name icon.
     */
    @NonNull
    public final ImageView icon;

    // variables
    @Bindable
    protected ReportAdapter itemModel;
    @Bindable
    protected Report report;

    /**
     * Stores both views once. itemModel and report stay null until a subclass setter assigns them.
     */
    protected ReportActionBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.icon = iconView;
    }

    /**
     * Subclasses decide how a report reaches the views. This class keeps the field but gives it no
     * getter.
     */
    public abstract void setReport(@Nullable Report report);

    public abstract void setItemModel(@Nullable ReportAdapter model);

    @Nullable
    public ReportAdapter getItemModel() {
        return itemModel;
    }
}
