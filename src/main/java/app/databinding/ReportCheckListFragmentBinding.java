/*
 * Declares typed references to the views of the report check-list layout and two bindable
 * variables, the report check list and a nullable expanded state. A subclass implements both
 * setters, and the getters return the protected fields those setters fill, which stay null until
 * set. inflate loads LayoutIds.fragmentReportCheckList through the data binding library, which
 * passes the located views to the constructor.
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

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.ReportCheckList;
import com.todkars.shimmer.ShimmerRecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ReportCheckListFragmentBinding extends ViewDataBinding {

    @Bindable
    protected ReportCheckList reportCheckList;
    @NonNull
    public final Tv titleView;
    /**
     * This is a boxed Boolean, so besides true and false it can be null. getExpandedState returns
     * null before any setter call.
     */
    @Bindable
    protected Boolean expandedState;
    @NonNull
    public final Tv valueView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ShimmerRecyclerView recyclerView;
    @NonNull
    public final ExpandableLayout expandableLayout;
    @NonNull
    public final ShimmerRecyclerView secondRecyclerView;

    /**
     * Each view argument is stored once in a final field. The base class sizes its tracking of
     * observable fields from _localFieldCount.
     */
    protected ReportCheckListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,Tv titleView, Tv valueView, LinearLayout container, ShimmerRecyclerView recyclerView, ExpandableLayout expandableLayout, ShimmerRecyclerView secondRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
            this.titleView = titleView;
            this.valueView = valueView;
            this.container = container;
            this.recyclerView = recyclerView;
            this.expandableLayout = expandableLayout;
            this.secondRecyclerView = secondRecyclerView;
    }
    public abstract void setReportCheckList(@Nullable ReportCheckList checkList);
    public abstract void setExpandedState(@Nullable Boolean expandedState);
    /**
     * This overload delegates with the library's default binding component, so callers need not
     * pass one.
     */
    @NonNull
    public static ReportCheckListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root, and otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    @Deprecated
    public static ReportCheckListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ReportCheckListFragmentBinding>inflateInternal(inflater, LayoutIds.fragmentReportCheckList, root, attachToRoot, component);
    }

    @Nullable
    public ReportCheckList getReportCheckList() {
        return reportCheckList;
    }

    @Nullable
    public Boolean getExpandedState() {
        return expandedState;
    }
}
