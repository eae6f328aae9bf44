/*
 * Exposes the check-list detail sheet's views and three bindable values to callers, and inflates
 * the sheet layout. A concrete subclass supplies the setters, and each getter here only returns
 * the protected field that subclass fills. The upload header is reached through its own nested
 * binding rather than as plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapter.CheckListAdapter;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.model.VtapCheckLists;
import com.kyleduo.switchbutton.SwitchButton;
import com.todkars.shimmer.ShimmerRecyclerView;
import app.res.LayoutIds;

/**
 * Binding of the check-list item sheet (btm_check_list_detail): the healthy switch, the tyre
 * section, the photo upload header and list, the description and the send button.
 */
public abstract class ImageDialogBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButton switchView;

  @NonNull
  public final LinearLayout tireSection;

  /**
   * A nested binding, so the header's label and action views are read as uploadSection's fields,
   * not from this class.
   */
  @NonNull
  public final CheckListHeaderBinding uploadSection;

  @NonNull
  public final ShimmerRecyclerView recyclerView;

  @NonNull
  public final NormalEDT descriptionView;

  @NonNull
  public final Button buttonView;

  /**
   * Protected so only the implementing subclass writes it; getCheckLists returns whatever it last
   * stored, and null until then.
   */
  @Bindable
  protected VtapCheckLists checkLists;

  /**
   * A plain int, so it reads 0 before any setSelectedPosition call.
   */
  @Bindable
  protected int selectedPosition;

  @Bindable
  protected CheckListAdapter listener;

  protected ImageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton switchView,
      LinearLayout tireSection,
      CheckListHeaderBinding uploadSection,
      ShimmerRecyclerView recyclerView,
      NormalEDT descriptionView,
      Button buttonView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.tireSection = tireSection;
    this.uploadSection = uploadSection;
    this.recyclerView = recyclerView;
    this.descriptionView = descriptionView;
    this.buttonView = buttonView;
  }

  public abstract void setCheckLists(@Nullable VtapCheckLists checkLists);

  @Nullable
  public VtapCheckLists getCheckLists() {
    return checkLists;
  }

  public abstract void setSelectedPosition(int selectedPosition);

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public abstract void setListener(@Nullable CheckListAdapter listener);

  @Nullable
  public CheckListAdapter getListener() {
    return listener;
  }

  /**
   * Uses the process-wide default binding component, then shares the four-argument path below.
   */
  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the BTM_CHECK_LIST_DETAIL id and returns it typed as this class;
    // root and attachToRoot keep their LayoutInflater meaning.
    return ViewDataBinding.<ImageDialogBinding>inflateInternal(inflater, LayoutIds.BTM_CHECK_LIST_DETAIL, root, attachToRoot, component);
  }
}
