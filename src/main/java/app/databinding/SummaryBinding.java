/*
 * Declares a binding over one RecyclerView and two bindable values, a ChartData item model and a
 * HomeViewModel summary model. Subclasses implement the setters, and the getters return whatever
 * those setters stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ChartData;
import home.HomeViewModel;

public abstract class SummaryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    // variables
    @Bindable
    protected ChartData itemModel;
    @Bindable
    protected HomeViewModel summaryModel;

    protected SummaryBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setItemModel(@Nullable ChartData model);

    public abstract void setSummaryModel(@Nullable HomeViewModel model);

    /**
     * Null unless a subclass setter has assigned it.
     */
    @Nullable
    public HomeViewModel getSummaryModel() {
        return summaryModel;
    }

    @Nullable
    public ChartData getItemModel() {
        return itemModel;
    }
}
