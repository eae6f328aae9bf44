/*
 * Gives typed access to a pie chart layout. mapBindings fills two slots, the chart view goes to
 * the superclass, and the root frame is kept here. The dirty flag exists only for the rebind
 * cycle: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.ViewIds;

/**
 * Holds the pie chart layout, with the root frame in slot 0 and the chart found by id in slot 1.
 * No variables are bound.
 */
public class PieChartBindingImpl extends PieChartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(ViewIds.pieView, 1);
    }

    /**
     * Starts at -1, so the binding counts as pending before the constructor's invalidateAll sets
     * it to 1.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.FrameLayout pieContainer;

    public PieChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root frame and the chart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    private PieChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved. Nothing is registered here, and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (com.razerdp.widget.animatedpieview.AnimatedPieView) bindings[1]
            );
        this.pieContainer = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the frame.
        this.pieContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the bit set by invalidateAll. After
        // that, hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
