/*
 * Holds the main screen's toolbar, its navigation icon and the bottom navigation, together with an
 * observable title text. Subclasses implement setTitleText to store that field, and getTitleText
 * returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of the main activity (activity_main): the toolbar with its navigation icon and title,
 * and the bottom navigation.
 */
public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Null until a setter stores a field here, so getTitleText can return null.
   */
  @Bindable
  protected ObservableField<String> titleText;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout toolbar,
      ImageView navIcon,
      BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.navIcon = navIcon;
    this.bottomNavigation = bottomNavigation;
  }

  /**
   * The annotation allows null, which leaves getTitleText returning null.
   */
  public abstract void setTitleText(@Nullable ObservableField<String> titleText);

  @Nullable
  public ObservableField<String> getTitleText() {
    return titleText;
  }
}
