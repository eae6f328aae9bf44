/*
 * Abstract binding for the company layout, with a @Bindable Company field and static inflate
 * helpers that build the concrete binding from LayoutIds.company.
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

import com.ir.vtap.model.Company;
import app.res.LayoutIds;

public abstract class CompanyBinding extends ViewDataBinding {
  @Bindable
  protected Company company;

  protected CompanyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCompany(@Nullable Company company);

  @NonNull
  public static CompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's app-wide default component, which is null until one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only if attachToRoot is true,
    // and returns the binding created for that layout, typed as CompanyBinding.
    return ViewDataBinding.<CompanyBinding>inflateInternal(inflater, LayoutIds.company, root, attachToRoot, component);
  }

  @Nullable
  public Company getCompany() {
    return company;
  }
}
