/*
 * Declares the binding base for a checklist layout. It holds a title, two containers, two shimmer
 * lists and an expandable section, all supplied by a generated subclass. It also keeps a checklist
 * model and a nullable Boolean checked state as bindable variables for that subclass to read.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.VtapCheckLists;
import com.todkars.shimmer.ShimmerRecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class CheckListBinding extends ViewDataBinding {

    @NonNull
    public final Tv title;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ShimmerRecyclerView shimmerList;

    @NonNull
    public final ExpandableLayout expandableLayout;

    @NonNull
    public final ShimmerRecyclerView otherShimmerList;

    @NonNull
    public final LinearLayout footer;

    @Bindable
    protected VtapCheckLists mCheckLists;

    @Bindable
    protected Boolean mChecked;

    /**
     * The views are assigned once here and never change, so callers can keep these references for
     * the life of the binding.
     */
    protected CheckListBinding(Object _bindingComponent, View root, int localFieldCount, Tv title,
                               LinearLayout container, ShimmerRecyclerView shimmerList,
                               ExpandableLayout expandableLayout, ShimmerRecyclerView otherShimmerList,
                               LinearLayout footer) {
        super(_bindingComponent, root, localFieldCount);
        this.title = title;
        this.container = container;
        this.shimmerList = shimmerList;
        this.expandableLayout = expandableLayout;
        this.otherShimmerList = otherShimmerList;
        this.footer = footer;
    }

}
