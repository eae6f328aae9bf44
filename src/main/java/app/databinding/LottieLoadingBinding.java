/*
 * Binds a loading layout that has a container, an rlottie image view and a text view but no
 * variables, so binding work reduces to tracking one dirty flag. The public constructor maps the
 * three views out of the inflated layout. The private constructor passes them to LoadingBinding
 * and triggers the first bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class LottieLoadingBinding extends LoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views carry ids but no expressions, so they are found by id, and 1 and 2 are their
        // slots in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.lottieView, 1);
        sViewsWithIds.put(ViewIds.loadingText, 2);
    }

    /**
     * Starts with every bit set, so the binding reports pending work before its first pass.
     */
    private long dirtyFlags = -1L;

    public LottieLoadingBinding(
            @Nullable
                    DataBindingComponent root,
            @NonNull
                    View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    private LottieLoadingBinding(
            DataBindingComponent root,
            View view,
            Object[] bindings) {
        super(root, view, 0
                , (android.widget.FrameLayout) bindings[0]
                , (com.aghajari.rlottie.AXrLottieImageView) bindings[1]
                , (com.ir.vtap.customView.TvBold) bindings[2]
        );
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
