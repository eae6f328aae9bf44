/*
 * Holds the terms text view and two bindable values: a TermsPresenter and a title string. The
 * presenter is set through the abstract setViewModel. setPresenter forwards to it, so both names
 * share one subclass implementation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.more.TermsPresenter;
import com.ir.vtap.customView.Tv;

/**
 * Binding of the terms screen (fr_terms): a title and the terms text.
 */
public abstract class TermsBinding extends ViewDataBinding {
  @NonNull
  public final Tv termsText;

  @Bindable
  protected TermsPresenter viewModel;

  /**
   * This class declares no setter for title. getTitle returns whatever a subclass stored,
   * including null.
   */
  @Bindable
  protected String title;

  protected TermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Tv termsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.termsText = termsText;
  }

  public abstract void setViewModel(@Nullable TermsPresenter viewModel);

  @Nullable
  public TermsPresenter getViewModel() {
    return viewModel;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  /** TermsPresenter's name for setViewModel. */
  public void setPresenter(@Nullable TermsPresenter presenter) {
    setViewModel(presenter);
  }
}
