/*
 * Abstract binding for the conversation layout. It exposes the root LinearLayout and the title Tv
 * as public final fields and holds a @Bindable Conversation that the subclass's setConversation
 * fills. The static inflate methods build the binding from LayoutIds.conversation, and the short
 * form uses the default DataBindingComponent.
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

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.Conversation;
import app.res.LayoutIds;

public abstract class ConversationBinding extends ViewDataBinding {
  @Bindable
  protected Conversation conversation;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Tv titleView;

  protected ConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Tv titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  public abstract void setConversation(@Nullable Conversation conversation);

  @Nullable
  public Conversation getConversation() {
    return conversation;
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for this layout as a ConversationBinding; with attachToRoot true the
    // inflated view is also added to root.
    return ViewDataBinding.<ConversationBinding>inflateInternal(inflater, LayoutIds.conversation, root, attachToRoot, component);
  }
}
