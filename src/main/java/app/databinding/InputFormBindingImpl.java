/*
 * Concrete binding for the input form. The constructor maps the inflated tree into a five-slot
 * array, passes the three views found by id up to InputFormBinding, and keeps the root and a bold
 * label itself. Its only binding sets the label's typeface from a string resource, on the first
 * pass after construction or after any invalidateAll. No variable feeds it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.TvBold;

import app.search.BindingAdapters;
import app.res.StringIds;
import res.ViewIds;

public class InputFormBindingImpl extends InputFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 2 to 4 are found by view id. Slots 0 and 1, the root and the label, are located by the
    // binding runtime's tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.inputLayout, 2);
    sViewsWithIds.put(ViewIds.normalInput, 3);
    sViewsWithIds.put(ViewIds.submitButton, 4);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final TvBold mboundView1;

  private long mDirtyFlags = -1L;

  public InputFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private InputFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (NormalEDT) bindings[3]
        , (TextInputLayoutEDT) bindings[2]
        , (Button) bindings[4]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TvBold) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks bit 0x1 dirty and requests a rebind, so the typeface is applied once the first binding
    // pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A bit set by another thread during the pass
    // is then kept for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.mboundView1, mboundView1.getResources().getString(StringIds.typefaceName));
    }
  }
}
