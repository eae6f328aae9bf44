/*
 * Holds typed references to the views of a setting row with two switches, three containers and a
 * bold title, so other code can read or change them directly. It declares no bindable variables,
 * so its only state is these final fields. The constructor sets each field once from views the
 * data binding library found in the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.TvBold;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class SwitchSettingBinding extends ViewDataBinding {

    @NonNull
    public final SwitchButton switchView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final SwitchButton secondSwitch;
    @NonNull
    public final LinearLayout secondContainer;
    @NonNull
    public final LinearLayout thirdContainer;
    @NonNull
    public final TvBold titleView;

    protected SwitchSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,SwitchButton switchView, LinearLayout container, SwitchButton secondSwitch, LinearLayout secondContainer, LinearLayout thirdContainer, TvBold titleView) {
        super(_bindingComponent, _root, _localFieldCount);
            this.switchView = switchView;
            this.container = container;
            this.secondSwitch = secondSwitch;
            this.secondContainer = secondContainer;
            this.thirdContainer = thirdContainer;
            this.titleView = titleView;
    }
}
