/*
 * Base binding for a vehicle list screen with an add button, a RecyclerView and swipe refresh. It
 * carries three bindable variables: a Vehicle, an available flag and a CheckListPresenter.
 * Subclasses implement the three setters; vehicle and presenter have getters, and available is
 * reached through its protected field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ir.vtap.customView.Button;
import com.ir.vtap.model.Vehicle;

import checklist.CheckListPresenter;

public abstract class VehicleListBinding extends ViewDataBinding {

    @NonNull
    public final Button addButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected Vehicle vehicle;

    /**
     * Boxed, so it can hold null as well as true or false.
     */
    @Bindable
    protected Boolean available;

    @Bindable
    protected CheckListPresenter presenter;

    /**
     * The subclass passes the views in the order addButton, recyclerView, refreshLayout.
     */
    protected VehicleListBinding(Object bindingComponent, View root, int localFieldCount, Button addButton, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setVehicle(@Nullable Vehicle data);

    public abstract void setAvailable(@Nullable Boolean data);

    public abstract void setPresenter(@Nullable CheckListPresenter data);

    @Nullable
    public Vehicle getVehicle() {
        return vehicle;
    }

    @Nullable
    public CheckListPresenter getPresenter() {
        return presenter;
    }
}
