/*
 * Declares a binding over one RecyclerView taken at construction and a bindable Report that
 * subclasses set through setReport. The class holds the field, has no getter and writes no views
 * itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ir.vtap.model.Report;

public abstract class ReportBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    // variables
    @Bindable
    protected Report report;

    protected ReportBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setReport(@Nullable Report report);
}
