/*
 * Abstract binding for the included error view; it has no variables and holds only the message
 * view, which the constructor stores under both text and errorText so callers can use either name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Tv;

/**
 * Binding of the included error view (inc_error): its message.
 */
public abstract class ErrorBinding extends ViewDataBinding {
  @NonNull
  public final Tv text;

  /** The same view as text, under the name FeedbackPresenter uses. */
  @NonNull
  public final Tv errorText;

  protected ErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Tv text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.errorText = text;
  }
}
