/*
 * Binds the feedback layout to a Feedback model. The inflate methods build the binding from the
 * layout resource, the generated subclass implements setFeedback, and getFeedback returns the last
 * value that setter stored in the protected field.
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

import app.res.LayoutIds;

public abstract class FeedbackBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setFeedback and null until a model is set.
     */
    @Bindable
    protected com.ir.vtap.model.Feedback feedback;
    @NonNull
    public final LinearLayout rootLayout;

    protected FeedbackBinding(
            Object target,
            View root,
            int fieldCount,
            LinearLayout rootLayout) {
        super(target, root, fieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * Uses the default component from DataBindingUtil, so callers without a custom binding
     * component can inflate through here.
     */
    @NonNull
    public static FeedbackBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @Nullable
                    ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedbackBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @Nullable
                    ViewGroup root,
            boolean attachToRoot,
            @Nullable
                    Object component) {
        // Inflates the feedback layout id, and the cast requires that layout to produce a
        // FeedbackBinding.
        return (FeedbackBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.feedback, root, attachToRoot, component);
    }

    public abstract void setFeedback(@Nullable com.ir.vtap.model.Feedback Feedback);

    @Nullable
    public com.ir.vtap.model.Feedback getFeedback() {
        return feedback;
    }
}
