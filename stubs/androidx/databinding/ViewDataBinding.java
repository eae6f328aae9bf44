// Stands in for the androidx data-binding runtime, which Maven Central does not serve.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * The base of the generated-style binding classes: finds the views of a bound layout, watches the
 * observables the binding registers and re-runs executeBindings on the main thread when they change.
 */
public abstract class ViewDataBinding extends BaseObservable {
    /** View tag key of the binding on its root (any key with a high byte of 2 or more is allowed). */
    private static final int BINDING_TAG = 0x7f7fdb01;

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    /** The observable (Observable or LiveData) registered in each local field slot, and its listener. */
    private final Object[] mLocalFields;
    private final Object[] mLocalListeners;
    private LifecycleOwner mLifecycleOwner;
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFields = new Object[localFieldCount];
        mLocalListeners = new Object[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG);
    }

    /** An included layout's binding rebinds with, and through, the binding that includes it. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    /** Schedules executePendingBindings on the root's thread; runs once the root is attached. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts through the root whatever the lifecycle owner's state, while androidx skips the
        // rebind while the owner is below STARTED and waits for a Choreographer frame.
        mRoot.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Re-registers the LiveData slots even when the owner is unchanged, while androidx returns
        // early then and also watches the new owner so that a deferred rebind runs when it starts.
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLocalFields.length; i++) {
            if (mLocalFields[i] instanceof LiveData) {
                LiveData<?> liveData = (LiveData<?>) mLocalFields[i];
                Observer<Object> observer = (Observer<Object>) mLocalListeners[i];
                liveData.removeObserver(observer);
                if (lifecycleOwner != null) {
                    ((LiveData<Object>) liveData).observe(lifecycleOwner, observer);
                }
            }
        }
    }

    /** Watches an Observable in a local field slot; its changes reach onFieldChange. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (mLocalFields[localFieldId] == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        if (observable != null) {
            // The callback holds this binding strongly, so a long-lived observable keeps it alive
            // until the slot is unregistered, while androidx reaches the binding through a weak
            // reference.
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    handleFieldChange(localFieldId, sender, propertyId);
                }
            };
            observable.addOnPropertyChangedCallback(callback);
            mLocalFields[localFieldId] = observable;
            mLocalListeners[localFieldId] = callback;
        }
        return true;
    }

    /** Watches a LiveData in a local field slot, for as long as the lifecycle owner is active. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (mLocalFields[localFieldId] == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        if (observable != null) {
            Observer<Object> observer = value -> handleFieldChange(localFieldId, observable, 0);
            mLocalFields[localFieldId] = observable;
            mLocalListeners[localFieldId] = observer;
            if (mLifecycleOwner != null) {
                ((LiveData<Object>) observable).observe(mLifecycleOwner, observer);
            }
        }
        return true;
    }

    private void unregisterFrom(int localFieldId) {
        Object field = mLocalFields[localFieldId];
        if (field instanceof Observable) {
            ((Observable) field).removeOnPropertyChangedCallback(
                    (Observable.OnPropertyChangedCallback) mLocalListeners[localFieldId]);
        } else if (field instanceof LiveData) {
            ((LiveData<?>) field).removeObserver((Observer<Object>) mLocalListeners[localFieldId]);
        }
        mLocalFields[localFieldId] = null;
        mLocalListeners[localFieldId] = null;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        // Also runs for the value that LiveData hands over while observe is being called on an
        // active owner, while androidx ignores changes that arrive during registration.
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Finds the views of a bound layout: the root (tag layout/..._0), views tagged binding_N and the
     * views whose ids viewsWithIds maps to a slot; an included layout's root (tag layout/<name>_0,
     * a child of one of those views) gets its own binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            int underscore = tagString.lastIndexOf('_');
            if (underscore > 0 && isNumber(tagString, underscore + 1)) {
                index = Integer.parseInt(tagString.substring(underscore + 1));
            }
        } else if (tagString != null && tagString.startsWith("binding_")) {
            index = Integer.parseInt(tagString.substring("binding_".length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (view.getId() > 0 && viewsWithIds != null) {
            // a view found by its id may host includes as well
            index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int minInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = -1;
            if (index >= 0 && includes != null && includes.layouts[index] != null
                    && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
                    String name = childTag.substring("layout/".length(), childTag.length() - 2);
                    String[] layouts = includes.layouts[index];
                    for (int j = minInclude; j < layouts.length && include < 0; j++) {
                        if (layouts[j].equals(name)) {
                            include = j;
                        }
                    }
                }
            }
            if (include >= 0) {
                minInclude = include + 1;
                // Binds the include's _0 view alone, while androidx also gathers the _1, _2 and
                // later siblings of an included merge layout and binds them together.
                bindings[includes.indexes[index][include]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumber(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Which slots hold included layouts: per host slot, the layout names, binding slots and ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
