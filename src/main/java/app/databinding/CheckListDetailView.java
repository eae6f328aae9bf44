/*
 * Declares the views and the bindable check list of the btm_check_list_details layout, and leaves
 * setCheckLists to a concrete binding. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with LayoutIds.BTM_CHECK_LIST_DETAILS, and the three-argument
 * form passes the default DataBindingComponent. The constructor stores each view once and gives
 * healthySwitch and descriptionText the same references as switchView and descriptionView, so each
 * pair of names reaches one view.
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

import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.model.VtapCheckLists;
import com.kyleduo.switchbutton.SwitchButton;
import com.todkars.shimmer.ShimmerRecyclerView;
import app.res.LayoutIds;

/**
 * Binding of the check-list details sheet (btm_check_list_details): the healthy switch, the
 * list and the description. CheckListDetailsAdapter names two of the views differently.
 */
public abstract class CheckListDetailView extends ViewDataBinding {
  @NonNull
  public final SwitchButton switchView;

  @NonNull
  public final ShimmerRecyclerView recyclerView;

  @NonNull
  public final NormalEDT descriptionView;

  /** The same view as switchView, under the name some callers use. */
  @NonNull
  public final SwitchButton healthySwitch;

  /** The same view as descriptionView, under the name some callers use. */
  @NonNull
  public final NormalEDT descriptionText;

  /**
   * getCheckLists returns this field, which stays null until a subclass stores a value.
   */
  @Bindable
  protected VtapCheckLists checkLists;

  protected CheckListDetailView(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton switchView,
      ShimmerRecyclerView recyclerView,
      NormalEDT descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.recyclerView = recyclerView;
    this.descriptionView = descriptionView;
    this.healthySwitch = switchView;
    this.descriptionText = descriptionView;
  }

  public abstract void setCheckLists(@Nullable VtapCheckLists checkLists);

  @Nullable
  public VtapCheckLists getCheckLists() {
    return checkLists;
  }

  @NonNull
  public static CheckListDetailView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CheckListDetailView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument takes the place of an explicit cast, but a checked cast still happens on
    // return. The layout id must therefore map to this binding class.
    return ViewDataBinding.<CheckListDetailView>inflateInternal(inflater, LayoutIds.BTM_CHECK_LIST_DETAILS, root, attachToRoot, component);
  }
}
