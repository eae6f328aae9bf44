/*
 * Binds the update sheet: the update and info buttons, the version and change texts, a container
 * for a custom view, and the progress bar with its percent text and layout. Two bindable values,
 * an image URL string and an UpdateApp, are set through abstract setters that the concrete
 * subclass provides. setMode and getMode are other names for the image URL, so a value set under
 * one name is read back under the other. Both inflate overloads load the btm_update layout through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.UpdateApp;
import app.res.LayoutIds;

/**
 * Binding of the update sheet (btm_update): the new version's details, the update and info
 * buttons, a container for a custom view and the download progress.
 */
public abstract class UpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button updateButton;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final LinearLayout customViewContainer;

  @NonNull
  public final Tv percentText;

  @NonNull
  public final Tv versionText;

  @NonNull
  public final Tv changesText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected UpdateApp mUpdateApp;

  /**
   * The views arrive in a fixed order and are assigned one to one. Swapping two arguments of the
   * same type would still compile but would bind the wrong view.
   */
  protected UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button updateButton,
      Button infoButton,
      LinearLayout customViewContainer,
      Tv percentText,
      Tv versionText,
      Tv changesText,
      ProgressBar progressBar,
      LinearLayout progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateButton = updateButton;
    this.infoButton = infoButton;
    this.customViewContainer = customViewContainer;
    this.percentText = percentText;
    this.versionText = versionText;
    this.changesText = changesText;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
  }

  public abstract void setImageUrl(@Nullable String mImageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setUpdateApp(@Nullable UpdateApp mUpdateApp);

  @Nullable
  public UpdateApp getUpdateApp() {
    return mUpdateApp;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpdateDialogBinding>inflateInternal(inflater, LayoutIds.BTM_UPDATE, root, attachToRoot, component);
  }

  /** UpdateDialog's name for the animation the sheet shows (the image URL variable). */
  @Nullable
  public String getMode() {
    return mImageUrl;
  }

  /**
   * Forwards to the abstract setImageUrl, so the subclass decides how the value is stored and
   * rebound. getMode then reads mImageUrl, just as getImageUrl does.
   */
  public void setMode(@Nullable String mode) {
    setImageUrl(mode);
  }
}
