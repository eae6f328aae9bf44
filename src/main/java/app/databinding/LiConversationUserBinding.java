/*
 * Shows one user message in the conversation: each binding pass takes titleView's text from the
 * conversation variable's message. setConversation and invalidateAll each raise their own dirty
 * bit and request a pass. The pass writes the text whenever either bit is set. The superclass
 * holds the root and titleView found by mapBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.Conversation;

/**
 * One message of the user in the conversation (li_conversation_user).
 */
public class LiConversationUserBinding extends ConversationItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleView gets slot 1, with the root at slot 0.
        sViewsWithIds.put(R.id.titleView, 1);
    }

    // dirty bits: 0x1 conversation, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public LiConversationUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LiConversationUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (Tv) bindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass with the full-rebind bit set, so the text is written even if no
        // conversation is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only id 9; for any other id it returns false without touching the conversation.
        if (9 == variableId) {
            setConversation((Conversation) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConversation(@Nullable Conversation conversation) {
        this.conversation = conversation;
        synchronized (this) {
            // ORed in, so a pending full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under the lock means a setConversation that arrives afterwards
            // sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Conversation conversation = this.conversation;
        String conversationMessage = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null conversation leaves the message null, which the adapter writes to clear the
            // text.
            if (conversation != null) {
                conversationMessage = conversation.getMessage();
            }
            TextViewBindingAdapter.setText(this.titleView, conversationMessage);
        }
    }
}
