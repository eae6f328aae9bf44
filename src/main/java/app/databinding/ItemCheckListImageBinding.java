/*
 * Holds the views of one check-list photo row and two bindable values, the photo item and its
 * adapter handler. The constructor takes seven views and fills two extra fields from two of them.
 * So label and liDriverBadge are one view under two names, and so are thumbnail and liImageDelete.
 * The setters are abstract, and setDetail and setAdapter only forward to them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapter.CheckListImageAdapter;
import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.ImageCheckList;
import app.res.LayoutIds;

/**
 * Binding of one check-list photo (li_checklist_image): the photo, its upload/delete/preview
 * buttons, a driver badge and the loading views. The adapter and the binding name some views
 * and variables differently; both names are kept.
 */
public abstract class ItemCheckListImageBinding extends ViewDataBinding {
  @NonNull
  public final TvBold label;

  @NonNull
  public final AXrLottieImageView liImageLoading;

  @NonNull
  public final ShapeableImageView liImage;

  @NonNull
  public final ProgressBar liImageProgressbar;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView liImageUpload;

  @NonNull
  public final ImageView liImagePreview;

  /** The same view as label, under the name some callers use. */
  @NonNull
  public final TvBold liDriverBadge;

  /** The same view as thumbnail, under the name some callers use. */
  @NonNull
  public final ImageView liImageDelete;

  /**
   * Null until the subclass stores an item; getItem returns this field as is.
   */
  @Bindable
  protected ImageCheckList item;

  /**
   * Readable through getHandler; setHandler and setAdapter both end up writing here.
   */
  @Bindable
  protected CheckListImageAdapter handler;

  protected ItemCheckListImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvBold label,
      AXrLottieImageView liImageLoading,
      ShapeableImageView liImage,
      ProgressBar liImageProgressbar,
      ImageView thumbnail,
      ImageView liImageUpload,
      ImageView liImagePreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.liImageLoading = liImageLoading;
    this.liImage = liImage;
    this.liImageProgressbar = liImageProgressbar;
    this.thumbnail = thumbnail;
    this.liImageUpload = liImageUpload;
    this.liImagePreview = liImagePreview;
    // Both aliases are final and set from the same arguments, so they can never point at different
    // views. Changing the view behind one name means changing both.
    this.liDriverBadge = label;
    this.liImageDelete = thumbnail;
  }

  public abstract void setItem(@Nullable ImageCheckList item);

  @Nullable
  public ImageCheckList getItem() {
    return item;
  }

  public abstract void setHandler(@Nullable CheckListImageAdapter handler);

  @Nullable
  public CheckListImageAdapter getHandler() {
    return handler;
  }

  @NonNull
  public static ItemCheckListImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckListImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under LI_CHECKLIST_IMAGE. The returned binding's constructor receives the seven
    // views, so the alias fields are set before it is returned.
    return ViewDataBinding.<ItemCheckListImageBinding>inflateInternal(inflater, LayoutIds.LI_CHECKLIST_IMAGE, root, attachToRoot, component);
  }

  /** CheckListImageAdapter's name for setItem. */
  public void setDetail(@Nullable ImageCheckList detail) {
    setItem(detail);
  }

  /** CheckListImageAdapter's name for setHandler. */
  public void setAdapter(@Nullable CheckListImageAdapter adapter) {
    setHandler(adapter);
  }
}
