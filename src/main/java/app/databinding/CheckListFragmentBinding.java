/*
 * Gives typed access to the views of the check-list layout and declares the variables that layout
 * binds: a check list, one of its details, an adapter, one of that adapter's view holders and an
 * expanded flag. A subclass supplies the setters, and the getters here return the protected fields
 * those setters fill. Callers get an instance through inflate, which hands the layout id to the
 * data binding library, and the library passes the located views to the constructor.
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

import app.adapter.CheckListDetailsAdapter;
import app.res.LayoutIds;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.CheckListDetail;
import com.ir.vtap.model.VtapCheckLists;
import com.kyleduo.switchbutton.SwitchButton;
import com.todkars.shimmer.ShimmerRecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class CheckListFragmentBinding extends ViewDataBinding {

    /**
     * Bindable fields hold null until their setter runs, and mExpanded holds false, so every
     * object getter may return null before then.
     */
    @Bindable
    protected CheckListDetailsAdapter mCheckListInfo;
    @NonNull
    public final SwitchButton switchView;
    @NonNull
    public final ExpandableLayout expandableLayout;
    @Bindable
    protected VtapCheckLists mCheckListItemValue;
    @Bindable
    protected CheckListDetailsAdapter.DetailViewHolder mCheckListItem;
    @NonNull
    public final Tv titleView;
    @Bindable
    protected CheckListDetail mCheckListDetail;
    /**
     * This is a separate binding object for a nested part of the layout, and that part's views are
     * reached through it rather than through fields here.
     */
    @NonNull
    public final CheckListHeaderBinding headerBinding;
    @Bindable
    protected boolean mExpanded;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ShimmerRecyclerView recyclerView;

    /**
     * The base class sizes its tracking of observable fields from _localFieldCount, and each view
     * argument is stored once in a final field.
     */
    protected CheckListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,SwitchButton switchView, ExpandableLayout expandableLayout, Tv titleView, CheckListHeaderBinding headerBinding, LinearLayout container, ShimmerRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
            this.switchView = switchView;
            this.expandableLayout = expandableLayout;
            this.titleView = titleView;
            this.headerBinding = headerBinding;
            this.container = container;
            this.recyclerView = recyclerView;
    }
    public abstract void setCheckListDetail(@Nullable CheckListDetail checkListDetail);
    public abstract void setCheckListInfo(@Nullable CheckListDetailsAdapter info);
    public abstract void setCheckListItem(@Nullable CheckListDetailsAdapter.DetailViewHolder checkListItem);
    public abstract void setExpanded(boolean val);
    public abstract void setCheckListItemValue(@Nullable VtapCheckLists checkList);
    /**
     * This overload uses the library's default binding component, so bindings built here share the
     * adapters registered as that default.
     */
    @NonNull
    public static CheckListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates LayoutIds.fragmentCheckList and returns its binding. With attachToRoot true the new
     * view is added to root, and otherwise root only supplies layout parameters.
     */
    @NonNull
    @Deprecated
    public static CheckListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CheckListFragmentBinding>inflateInternal(inflater, LayoutIds.fragmentCheckList, root, attachToRoot, component);
    }

    @Nullable
    public CheckListDetail getCheckListDetail() {
        return mCheckListDetail;
    }

    @Nullable
    public CheckListDetailsAdapter getCheckListInfo() {
        return mCheckListInfo;
    }

    @Nullable
    public CheckListDetailsAdapter.DetailViewHolder getCheckListItem() {
        return mCheckListItem;
    }

    public boolean getExpanded() {
        return mExpanded;
    }

    @Nullable
    public VtapCheckLists getCheckListItemValue() {
        return mCheckListItemValue;
    }
}
