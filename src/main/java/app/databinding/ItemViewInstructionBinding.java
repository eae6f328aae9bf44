/*
 * Exposes one instruction row's layout and type icon, plus two bindable values: the instruction
 * shown and the adapter. The setters are abstract, so a concrete subclass decides how the values
 * reach the views, and the getters only return the stored fields. Inflation goes through the
 * list_item_instruction layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapter.InstructionAdapter;
import com.ir.dtap.model.Instruction;
import app.res.LayoutIds;

/**
 * Binding of one instruction in the list (list_item_instruction): its type icon and title.
 */
public abstract class ItemViewInstructionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView typeIcon;

  /**
   * getInstruction reads it back exactly as last stored.
   */
  @Bindable
  protected Instruction instruction;

  /**
   * Null until a subclass stores an adapter; getAdapter returns it unchanged.
   */
  @Bindable
  protected InstructionAdapter adapter;

  protected ItemViewInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout,
      ImageView typeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.typeIcon = typeIcon;
  }

  public abstract void setInstruction(@Nullable Instruction instruction);

  @Nullable
  public Instruction getInstruction() {
    return instruction;
  }

  public abstract void setAdapter(@Nullable InstructionAdapter adapter);

  @Nullable
  public InstructionAdapter getAdapter() {
    return adapter;
  }

  @NonNull
  public static ItemViewInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the inflated layout typed as this class; root and attachToRoot follow
    // LayoutInflater's meaning.
    return ViewDataBinding.<ItemViewInstructionBinding>inflateInternal(inflater, LayoutIds.LIST_ITEM_INSTRUCTION, root, attachToRoot, component);
  }
}
