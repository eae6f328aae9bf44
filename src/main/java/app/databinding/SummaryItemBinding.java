/*
 * Fills a summary row with four counts from a ChartData. setItemModel sets dirty bit 2 and
 * requests a rebind, and invalidateAll sets bit 4. executeBindings reads and clears the bits under
 * the object's lock, then writes all four labels when either bit is set. The HomeViewModel is
 * stored but never read while binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ir.vtap.customView.Tv;
import app.model.ChartData;
import home.HomeViewModel;
import res.ViewIds;

public class SummaryItemBinding extends SummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The summary_list view goes to slot 5 and is passed up as recyclerView. Slots 0 to 4 come
        // from the tagged views.
        viewIdMap.put(ViewIds.summary_list, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Tv firstLabel;
    @NonNull
    private final Tv secondLabel;
    @NonNull
    private final Tv thirdLabel;
    @NonNull
    private final Tv fourthLabel;

    // values
    private long dirtyFlags = -1L;

    public SummaryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    @Override
    public void setItemModel(@Nullable ChartData model) {
        this.itemModel = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Id 9 matches the one setVariable maps to itemModel.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSummaryModel(@Nullable HomeViewModel model) {
        // Only stores the model: it sets no dirty bit, notifies no change and requests no rebind,
        // so the views do not change here.
        this.summaryModel = model;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ChartData itemModel = this.itemModel;

        int firstTotal = 0;
        int secondTotal = 0;
        int thirdTotal = 0;
        int thirdCount = 0;
        int fourthTotal = 0;

        // Mask 6 means bit 2 or bit 4. A null itemModel leaves all five values at 0, so every
        // label is bound from zeros.
        if ((dirtyFlags & 6L) != 0L) {
            if (itemModel != null) {
                thirdCount = itemModel.getThirdCount();
                thirdTotal = itemModel.getThirdTotal();
                fourthTotal = itemModel.getFourthTotal();
                secondTotal = itemModel.getSecondTotal();
                firstTotal = itemModel.getFirstTotal();
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            app.search.BindingAdapters.bindIntToString(this.firstLabel, firstTotal);
            app.search.BindingAdapters.bindIntToString(this.secondLabel, secondTotal);
            // The third label takes both a count and a total, while the others take one number
            // each.
            app.search.BindingAdapters.bindTodayCount(this.thirdLabel, thirdCount, thirdTotal);
            app.search.BindingAdapters.bindIntToString(this.fourthLabel, fourthTotal);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes the mask-6 tests, so the first pass after construction writes all four
            // labels.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 16 selects summaryModel and id 9 selects itemModel. Other ids return false, and a
        // value of the wrong type throws ClassCastException.
        if (16 == variableId) {
            setSummaryModel((HomeViewModel) value);
        } else if (9 == variableId) {
            setItemModel((ChartData) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private SummaryItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0,
                (RecyclerView) objects[5]);

        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.firstLabel = (Tv) objects[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (Tv) objects[2];
        this.secondLabel.setTag(null);
        this.thirdLabel = (Tv) objects[3];
        this.thirdLabel.setTag(null);
        this.fourthLabel = (Tv) objects[4];
        this.fourthLabel.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
