/*
 * Base binding for the pie chart layout, exposing its AnimatedPieView. Both inflate methods
 * inflate LayoutIds.pieChart through ViewDataBinding.inflateInternal and cast the result; the
 * first one passes DataBindingUtil's default component, and root and attachToRoot go on to the
 * inflater unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.razerdp.widget.animatedpieview.AnimatedPieView;

import app.res.LayoutIds;

public abstract class PieChartBinding extends ViewDataBinding {

    @NonNull
    public final AnimatedPieView pieView;

    protected PieChartBinding(Object bindingComponent, View root, int localFieldCount, AnimatedPieView pieView) {
        super(bindingComponent, root, localFieldCount);
        this.pieView = pieView;
    }

    @NonNull
    public static PieChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PieChartBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding created for LayoutIds.pieChart extends this class;
        // otherwise it throws ClassCastException.
        return (PieChartBinding) ViewDataBinding
                .inflateInternal(inflater, LayoutIds.pieChart, root, attachToRoot, bindingComponent);
    }
}
