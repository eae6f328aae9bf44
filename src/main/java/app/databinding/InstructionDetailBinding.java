/*
 * Fills a detail screen from an Instruction. setInstruction stores the object and marks it dirty,
 * and executeBindings later copies its description and title into two text views. Dirty bits
 * record what changed: 2 for a new instruction and 4 for a full invalidate. A pass writes the
 * texts when either bit is set. The frame, progress bar, label and player are only mapped and
 * passed to DetailBindingBase, and a handler can be stored, but neither takes part in binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.media3.ui.PlayerView;

import app.adapter.InstructionAdapter;
import com.ir.dtap.model.Instruction;
import com.ir.vtap.customView.Tv;
import res.ViewIds;

public class InstructionDetailBinding extends DetailBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.instructionFrame, 3);
        sViewsWithIds.put(ViewIds.instructionProgress, 4);
        sViewsWithIds.put(ViewIds.instructionLabel, 5);
        sViewsWithIds.put(ViewIds.instructionPlayer, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView scrollContainer;
    @NonNull
    private final Tv titleView;

    public InstructionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: indices 0 to 2 come from tagged views, and indices 3 to 6 come from the ids
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private InstructionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the base class's descriptionView, which is why its tag is cleared through
        // that inherited field on the next line.
        super(bindingComponent, root, 0, (Tv) bindings[2], (Tv) bindings[5], (PlayerView) bindings[6], (ProgressBar) bindings[4], (FrameLayout) bindings[3]);
        this.descriptionView.setTag(null);
        this.scrollContainer = (NestedScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.titleView = (Tv) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setInstruction(@Nullable Instruction instruction) {
        this.instruction = instruction;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Announces property id 19, the same id that setVariable routes to setInstruction.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setHandler(@Nullable InstructionAdapter handler) {
        // Only stored: no dirty bit is set and no rebind is requested, so nothing on screen
        // depends on the handler.
        this.handler = handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Instruction localInstruction;
        String descriptionName = null;
        String titleName = null;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setter that runs during the pass
            // sets fresh bits for the next pass instead of having them wiped afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        localInstruction = this.instruction;
        // 6 is 2 | 4, meaning either a new instruction or a full invalidate.
        long dirtyFlags0 = dirtyFlags & 6L;
        // With a null instruction both strings stay null, so both text views are given null text
        // and appear empty.
        if ((dirtyFlags0 != 0L) && (localInstruction != null)) {
            descriptionName = localInstruction.getDescription();
            titleName = localInstruction.getTitle();
        }
        if ((dirtyFlags0 != 0L)) {
            TextViewBindingAdapter.setText(this.descriptionView, descriptionName);
            TextViewBindingAdapter.setText(this.titleView, titleName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits are replaced by 4, which on its
            // own triggers every write in executeBindings.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 16 sets the handler and id 19 sets the instruction; any other id returns false.
        if (16 == variableId) {
            setHandler((InstructionAdapter) variable);
        } else if (19 == variableId) {
            setInstruction((Instruction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
