/*
 * Binds an edit form built on the login-form base: several text fields with their input layouts, a
 * dropdown, and a submit button. Most views are only mapped by id and handed to the base class.
 * Only the submit button gets behaviour here: on a full rebind it receives a click listener that
 * calls onSubmit on the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NextFocusEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;

import callback.ClickDispatcher;
import app.item.ItemHandler;
import res.ViewIds;

public class EditFormBinding extends LoginFormBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 12 are filled with the views matching these ids. Slots 0 and 1, the root and
        // the submit button, come from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.firstFieldLayout, 2);
        sViewsWithIds.put(ViewIds.firstField, 3);
        sViewsWithIds.put(ViewIds.secondFieldLayout, 4);
        sViewsWithIds.put(ViewIds.secondField, 5);
        sViewsWithIds.put(ViewIds.thirdFieldLayout, 6);
        sViewsWithIds.put(ViewIds.thirdField, 7);
        sViewsWithIds.put(ViewIds.dropdownLayout, 8);
        sViewsWithIds.put(ViewIds.dropdown, 9);
        sViewsWithIds.put(ViewIds.fourthFieldLayout, 10);
        sViewsWithIds.put(ViewIds.fourthField, 11);
        sViewsWithIds.put(ViewIds.lastFieldLayout, 12);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback1;
    // bit 0: view model, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public EditFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, indexes 0 to 12, match the highest mapped index, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (TextInputLayoutEDT) bindings[12],
                (NextFocusEDT) bindings[11], (TextInputLayoutEDT) bindings[10],
                (AutoCompleteTextView) bindings[9], (TextInputLayoutEDT) bindings[8],
                (NextFocusEDT) bindings[5], (TextInputLayoutEDT) bindings[4],
                (NextFocusEDT) bindings[7], (TextInputLayoutEDT) bindings[6],
                (NextFocusEDT) bindings[3], (TextInputLayoutEDT) bindings[2]);
        this.submitButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The listener is created once, with this binding as its callback and source id 1. onClick
        // receives a source id but does not use it.
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0 is set, but executeBindings only acts on bit 1, so changing the view model
            // rebinds nothing. The click handler simply reads the new model the next time it runs.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setViewModel((ItemHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener. For example, flags of 0x1 from
        // setViewModel give 0x1 & 0x2 == 0, so the existing listener stays.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        ItemHandler viewModel = mViewModel;
        boolean viewModelNotNull = false;

        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            viewModel.onSubmit(callbackArg);
        }
    }
}
