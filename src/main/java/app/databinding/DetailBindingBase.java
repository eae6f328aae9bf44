/*
 * Abstract binding for the instruction video sheet: it exposes the description and label texts,
 * the media3 player view, a progress bar and the frame around the player, and holds two bindable
 * values, the instruction and an InstructionAdapter handler. A subclass implements setInstruction
 * to push the instruction into the views, while the handler has a getter but no setter in this
 * class. inflate loads the video sheet layout and returns the matching subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapter.InstructionAdapter;
import com.ir.dtap.model.Instruction;
import com.ir.vtap.customView.Tv;
import app.res.LayoutIds;

/**
 * Binding of the instruction video sheet (btm_instruction_video): the description and a player.
 */
public abstract class DetailBindingBase extends ViewDataBinding {
  @NonNull
  public final Tv descriptionView;

  @NonNull
  public final Tv labelView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout playerContainer;

  @Bindable
  protected Instruction instruction;

  @Bindable
  protected InstructionAdapter handler;

  /**
   * The views arrive already resolved from the inflated layout and each goes into a final field,
   * so they stay the same object for the binding's whole life.
   */
  protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Tv descriptionView,
      Tv labelView,
      PlayerView playerView,
      ProgressBar progressBar,
      FrameLayout playerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.labelView = labelView;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.playerContainer = playerContainer;
  }

  public abstract void setInstruction(@Nullable Instruction instruction);

  @Nullable
  public Instruction getInstruction() {
    return instruction;
  }

  @Nullable
  public InstructionAdapter getHandler() {
    return handler;
  }

  @NonNull
  public static DetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetailBindingBase>inflateInternal(inflater, LayoutIds.BTM_INSTRUCTION_VIDEO, root, attachToRoot, component);
  }
}
