/*
 * An abstract base for the feedback screen's binding, holding its views as public final fields and
 * two bindable variables. Subclasses implement setPresenter and setShowError, and the getters here
 * return the stored values unchanged. errorLayout is itself a binding for an included layout, so
 * the views inside it are reached through its own fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.more.FeedbackPresenter;
import com.ir.vtap.customView.AutoCompleteView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.todkars.shimmer.ShimmerRecyclerView;

/**
 * Binding of the feedback screen (fragment_empty): a choice between the request form and the
 * list of sent feedback, the form's fields and send button, and the list with its error view.
 */
public abstract class RequestFeedBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton defaultOption;

  @NonNull
  public final LinearLayout formSection;

  @NonNull
  public final TextInputLayoutEDT typeLayout;

  @NonNull
  public final AutoCompleteView typeInput;

  @NonNull
  public final TextInputLayoutEDT titleLayout;

  @NonNull
  public final NormalEDT titleInput;

  @NonNull
  public final TextInputLayoutEDT messageLayout;

  @NonNull
  public final NormalEDT messageInput;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final LinearLayout listSection;

  /**
   * This is an included layout's binding, not a view. Use its fields to reach the views inside it.
   */
  @NonNull
  public final ErrorBinding errorLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ShimmerRecyclerView feedbackList;

  @NonNull
  public final ProgressBar loadMoreProgress;

  /**
   * Only the subclass's setPresenter writes this field, so getPresenter returns null until it is
   * called.
   */
  @Bindable
  protected FeedbackPresenter presenter;

  /**
   * A boxed Boolean, so null is possible and differs from false. Callers that unbox getShowError
   * must check for null first.
   */
  @Bindable
  protected Boolean showError;

  /**
   * Each argument is stored as given, with no checks. The subclass passes the views it found in
   * the layout.
   */
  protected RequestFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup optionGroup,
      RadioButton defaultOption,
      LinearLayout formSection,
      TextInputLayoutEDT typeLayout,
      AutoCompleteView typeInput,
      TextInputLayoutEDT titleLayout,
      NormalEDT titleInput,
      TextInputLayoutEDT messageLayout,
      NormalEDT messageInput,
      Button sendButton,
      LinearLayout listSection,
      ErrorBinding errorLayout,
      SwipeRefreshLayout swipeRefresh,
      ShimmerRecyclerView feedbackList,
      ProgressBar loadMoreProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionGroup = optionGroup;
    this.defaultOption = defaultOption;
    this.formSection = formSection;
    this.typeLayout = typeLayout;
    this.typeInput = typeInput;
    this.titleLayout = titleLayout;
    this.titleInput = titleInput;
    this.messageLayout = messageLayout;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.listSection = listSection;
    this.errorLayout = errorLayout;
    this.swipeRefresh = swipeRefresh;
    this.feedbackList = feedbackList;
    this.loadMoreProgress = loadMoreProgress;
  }

  /**
   * Abstract, so the subclass decides how the presenter is stored and whether setting it schedules
   * a rebind.
   */
  public abstract void setPresenter(@Nullable FeedbackPresenter presenter);

  @Nullable
  public FeedbackPresenter getPresenter() {
    return presenter;
  }

  /**
   * Abstract like setPresenter. It accepts null, which getShowError then returns.
   */
  public abstract void setShowError(@Nullable Boolean showError);

  @Nullable
  public Boolean getShowError() {
    return showError;
  }
}
