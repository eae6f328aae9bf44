/*
 * Exposes one report row's container and name text, plus a bindable report detail. container and
 * nameView each also appear under a second field name. getDetail and setDetail mirror getItem and
 * setItem, so two sets of callers reach the same views and value.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.ReportCheckListDetail;
import app.res.LayoutIds;

/**
 * Binding of one check-list name in a report (li_report_detail_check_list_name).
 */
public abstract class ItemReportCheckBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Tv nameView;

  /** The same view as container, under the name some callers use. */
  @NonNull
  public final FrameLayout itemLayout;

  /** The same view as nameView, under the name some callers use. */
  @NonNull
  public final Tv titleText;

  /**
   * Set only through the abstract setItem; getItem and getDetail both return this same field.
   */
  @Bindable
  protected ReportCheckListDetail item;

  protected ItemReportCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      Tv nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.nameView = nameView;
    // The aliases are final copies of the same references, so both names always refer to one view.
    this.itemLayout = container;
    this.titleText = nameView;
  }

  public abstract void setItem(@Nullable ReportCheckListDetail item);

  @Nullable
  public ReportCheckListDetail getItem() {
    return item;
  }

  @NonNull
  public static ItemReportCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component and the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReportCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReportCheckBinding>inflateInternal(inflater, LayoutIds.LI_REPORT_DETAIL_CHECK_LIST_NAME, root, attachToRoot, component);
  }

  /** ReportCheckListAdapter's name for the item. */
  @Nullable
  public ReportCheckListDetail getDetail() {
    return item;
  }

  public void setDetail(@Nullable ReportCheckListDetail detail) {
    // A pure forward, so setDetail and setItem cannot behave differently.
    setItem(detail);
  }
}
