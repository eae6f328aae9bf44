/*
 * Gives presenters access to the activity passed at construction: getFragmentActivity and
 * getContext return that same instance, and getString resolves resources through it.
 */
package app.base;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the presenters: holds the host activity. Java fields, so presenters may declare their own
 * activity or context properties.
 */
public class BasePresenter {
    protected FragmentActivity activity;

    public BasePresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getFragmentActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Dereferences activity directly, so it throws if the presenter was built with null.
     */
    public String getString(@StringRes int resId) {
        return activity.getString(resId);
    }
}
