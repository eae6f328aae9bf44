/*
 * Declares the binding base for a layout that shows a CompanyHistory. It inflates that layout
 * through the data binding library, optionally with a component, and leaves setCompanyHistory
 * abstract for the concrete binding to implement.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.model.CompanyHistory;

import app.res.LayoutIds;

public abstract class CompanyHistoryBinding extends ViewDataBinding {

    @Bindable
    protected CompanyHistory mCompanyHistory;

    protected CompanyHistoryBinding(Object _bindingComponent, View root, int localFieldCount) {
        super(_bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static CompanyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CompanyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The object returned here is whatever concrete binding the library creates for
        // LayoutIds.companyHistory.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.companyHistory, root, attachToRoot, component);
    }

    /**
     * Implementations are expected to store the model in mCompanyHistory, which the getter
     * returns.
     */
    public abstract void setCompanyHistory(@Nullable CompanyHistory model);

    @Nullable
    public CompanyHistory getCompanyHistory() {
        return mCompanyHistory;
    }
}
