/*
 * Binds one row for a past technical inspection and exposes its detail button and the inspection
 * it shows. Both inflate overloads end in ViewDataBinding.inflateInternal with the li_ti_history
 * layout id. The three-argument form passes DataBindingUtil's default component. setInspection is
 * left to the concrete subclass, which stores the value that getInspection returns.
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

import com.ir.vtap.customView.Button;
import com.ir.vtap.model.TechnicalInspection;
import app.res.LayoutIds;

/**
 * Binding of one past technical inspection (li_ti_history) and its detail button.
 */
public abstract class TiHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Button detailButton;

  @Bindable
  protected TechnicalInspection inspection;

  protected TiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button detailButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailButton = detailButton;
  }

  public abstract void setInspection(@Nullable TechnicalInspection inspection);

  @Nullable
  public TechnicalInspection getInspection() {
    return inspection;
  }

  @NonNull
  public static TiHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TiHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout parameters for the inflated row. attachToRoot decides
    // whether the row is also added to it.
    return ViewDataBinding.<TiHistoryBinding>inflateInternal(inflater, LayoutIds.LI_TI_HISTORY, root, attachToRoot, component);
  }
}
