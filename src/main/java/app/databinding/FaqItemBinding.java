/*
 * Abstract binding for one FAQ row: it exposes the header and the expandable answer layout and
 * holds two bindable values, the FAQ and whether the row is expanded. Subclasses implement setFaq
 * and setExpanded to push these into the views. getArrowExpanded and setArrowExpanded are aliases
 * that read the same expanded field and forward to setExpanded, so both names stay in step.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.model.Faq;
import net.cachapa.expandablelayout.ExpandableLayout;
import app.res.LayoutIds;

/**
 * Binding of one FAQ row (li_faq): a header that toggles an expandable answer.
 */
public abstract class FaqItemBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final LinearLayout header;

  @Bindable
  protected Faq faq;

  /**
   * Boxed, so it may be null; the subclass unboxes null as false and shows the collapsed icon.
   */
  @Bindable
  protected Boolean expanded;

  protected FaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableLayout expandableLayout,
      LinearLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableLayout = expandableLayout;
    this.header = header;
  }

  public abstract void setFaq(@Nullable Faq faq);

  @Nullable
  public Faq getFaq() {
    return faq;
  }

  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return expanded;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaqItemBinding>inflateInternal(inflater, LayoutIds.LI_FAQ, root, attachToRoot, component);
  }

  /** FaqAdapter's name for the expanded state, which turns the arrow. */
  @Nullable
  public Boolean getArrowExpanded() {
    return expanded;
  }

  public void setArrowExpanded(@Nullable Boolean arrowExpanded) {
    // Goes through the abstract setter instead of writing the field, so the dirty bit and rebind
    // the subclass schedules still happen.
    setExpanded(arrowExpanded);
  }
}
