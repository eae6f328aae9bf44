/*
 * Holds the search bar's five views as public final fields, assigned once in the constructor. Each
 * second-name field is set from the same argument as its partner, so either name reaches the same
 * view. There are no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ir.vtap.customView.NormalEDT;

/**
 * Binding of the included search bar (inc_search): a smart-number field, a company field and
 * the search button. ReportVm knows the same views by other names, kept as second fields.
 */
public abstract class SearchInclude extends ViewDataBinding {
  @NonNull
  public final NormalEDT searchSmartNumberEdt;

  @NonNull
  public final TextInputLayout smartNumberLayout;

  /**
   * The only view without a second name.
   */
  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final NormalEDT companyEdt;

  @NonNull
  public final TextInputLayout companyLayout;

  /** The same view as searchSmartNumberEdt, under the name some callers use. */
  @NonNull
  public final NormalEDT searchInput;

  /** The same view as smartNumberLayout, under the name some callers use. */
  @NonNull
  public final TextInputLayout clearLayout;

  /** The same view as companyEdt, under the name some callers use. */
  @NonNull
  public final NormalEDT filterInput;

  /** The same view as companyLayout, under the name some callers use. */
  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * The second-name fields are filled from the same parameters right after the primary fields. All
   * are final, so each pair can never point to different views.
   */
  protected SearchInclude(Object _bindingComponent, View _root, int _localFieldCount,
      NormalEDT searchSmartNumberEdt,
      TextInputLayout smartNumberLayout,
      ImageView searchButton,
      NormalEDT companyEdt,
      TextInputLayout companyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchSmartNumberEdt = searchSmartNumberEdt;
    this.smartNumberLayout = smartNumberLayout;
    this.searchButton = searchButton;
    this.companyEdt = companyEdt;
    this.companyLayout = companyLayout;
    this.searchInput = searchSmartNumberEdt;
    this.clearLayout = smartNumberLayout;
    this.filterInput = companyEdt;
    this.searchLayout = companyLayout;
  }
}
