/*
 * Binds one Instruction to a list row with a type icon and a bold title, and holds the
 * InstructionAdapter set for that row. Both setters store their value, set their own dirty bit
 * under the lock, notify their property id and request a rebind. executeBindings takes and clears
 * the bits. When the instruction changed or a full rebind is pending, it writes the instruction's
 * title. The icon is not set here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;
import app.adapter.InstructionAdapter;
import com.ir.dtap.model.Instruction;
import com.ir.vtap.customView.TvBold;

/**
 * One instruction in the list (list_item_instruction): its type icon and title.
 */
public class ListItemInstructionBinding extends ItemViewInstructionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typeIcon, 1);
        sViewsWithIds.put(R.id.titleView, 2);
    }

    @NonNull
    private final TvBold titleView;

    // dirty bits: 0x1 instruction, 0x2 adapter, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ListItemInstructionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the row LinearLayout at 0, the icon at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemInstructionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the row layout and the icon; the title view is cast and kept in
        // this class.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1]);
        this.titleView = (TvBold) bindings[2];
        this.titleView.setTag(null);
        // itemLayout is the slot-0 row that the superclass stored, so its tag can only be cleared
        // after super returns.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 drops any pending 0x1 or 0x2. Bit 0x4 is inside the 0x5 mask, so the
            // title is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 19 sets the instruction and id 16 the adapter; any other id returns false.
        if (19 == variableId) {
            setInstruction((Instruction) variable);
        } else if (16 == variableId) {
            setAdapter((InstructionAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInstruction(@Nullable Instruction instruction) {
        this.instruction = instruction;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable InstructionAdapter adapter) {
        // This sets only bit 0x2, which executeBindings' 0x5 mask leaves out, so setting the
        // adapter alone writes no view.
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Instruction instruction = this.instruction;
        String instructionTitle = null;
        // The mask 0x5 is the instruction bit 0x1 plus the full-rebind bit 0x4. A null instruction
        // leaves the title null, and setText receives that null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (instruction != null) {
                instructionTitle = instruction.getTitle();
            }
            TextViewBindingAdapter.setText(this.titleView, instructionTitle);
        }
    }
}
