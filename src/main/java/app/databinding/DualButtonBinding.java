/*
 * Wraps an inflated layout whose root is a LinearLayout holding two Button views, and exposes the
 * two buttons as fields. inflate builds the view tree and passes it to bind. bind looks up both
 * buttons by id and, if one is not found, fails with the resource name of the first missing id.
 * The private constructor is reached only through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ir.vtap.customView.Button;

import app.res.LayoutIds;
import res.ViewIds;

public final class DualButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  private DualButtonBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters, and the attach
    // happens once on the next line. With attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutIds.dualButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break out of the labelled block it names the
    // missing view. For example, if the first button is found but the second is not, it holds the
    // second button's id.
    int id;
    missingId: {
      id = ViewIds.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast requires the root view passed in to be a LinearLayout.
      return new DualButtonBinding((LinearLayout) rootView, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
