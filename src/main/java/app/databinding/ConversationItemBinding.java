/*
 * Abstract binding for one sent-message row: it holds the row's root layout and title view plus a
 * bindable conversation that a subclass pushes into those views. Callers get an instance through
 * inflate, which loads the user-message layout and returns the matching subclass. The getter
 * returns whatever the last setConversation stored, or null before any call.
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

/**
 * Binding of one message the user sent (li_conversation_user).
 */
public abstract class ConversationItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Tv titleView;

  @Bindable
  protected Conversation conversation;

  protected ConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout,
      Tv titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  /**
   * Subclasses store the value in conversation and schedule a rebind, and getConversation reads
   * that field back.
   */
  public abstract void setConversation(@Nullable Conversation conversation);

  @Nullable
  public Conversation getConversation() {
    return conversation;
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component registered on
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConversationItemBinding>inflateInternal(inflater, LayoutIds.LI_CONVERSATION_USER, root, attachToRoot, component);
  }
}
