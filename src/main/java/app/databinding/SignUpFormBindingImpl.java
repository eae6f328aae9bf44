/*
 * Concrete binding for the sign-up form. The constructor maps the inflated tree into a 23-slot
 * array and passes the views to SignUpFormBinding in that class's parameter order. It also creates
 * one click listener that forwards footer-label taps to the presenter. Binding variables arrive
 * through setVariable by numeric id. The presenter is read when a click happens, not when bindings
 * run, so the only work executeBindings does is the typeface and listener setup marked by bit 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.AutoCompleteView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.CheckBox;
import com.ir.vtap.customView.NextFocusEDT;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.PersianEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.SignUp;

import app.search.BindingAdapters;
import callback.ClickDispatcher;
import app.otp.SignUpPresenter;
import app.res.StringIds;
import app.R;
import res.ViewIds;

public class SignUpFormBindingImpl extends SignUpFormBinding implements ClickDispatcher.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 3 to 22 are found by view id. Slots 0 to 2, the root and the two bold labels, are
    // located by the binding runtime's tags, and the constructor clears those tags afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.mobileLayout, 3);
    sViewsWithIds.put(ViewIds.mobileInput, 4);
    sViewsWithIds.put(ViewIds.emailLayout, 5);
    sViewsWithIds.put(ViewIds.emailInput, 6);
    sViewsWithIds.put(ViewIds.confirmLayout, 7);
    sViewsWithIds.put(ViewIds.confirmInput, 8);
    sViewsWithIds.put(ViewIds.passwordLayout, 9);
    sViewsWithIds.put(ViewIds.passwordInput, 10);
    sViewsWithIds.put(ViewIds.cityLayout, 11);
    sViewsWithIds.put(ViewIds.cityView, 12);
    sViewsWithIds.put(ViewIds.addressLayout, 13);
    sViewsWithIds.put(ViewIds.addressInput, 14);
    sViewsWithIds.put(ViewIds.nationalCodeLayout, 15);
    sViewsWithIds.put(ViewIds.nationalCodeInput, 16);
    sViewsWithIds.put(ViewIds.genderGroup, 17);
    sViewsWithIds.put(R.id.passengerRadio, 18);
    sViewsWithIds.put(R.id.loadingRadio, 19);
    sViewsWithIds.put(ViewIds.titleText, 20);
    sViewsWithIds.put(ViewIds.agreeCheckBox, 21);
    sViewsWithIds.put(ViewIds.signUpSubmitButton, 22);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // listeners
  @Nullable
  private final View.OnClickListener mCallback4;

  private long mDirtyFlags = -1L;

  public SignUpFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private SignUpFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[21]
        , (Tv) bindings[20]
        , (RadioButton) bindings[19]
        , (RadioButton) bindings[18]
        , (RadioGroup) bindings[17]
        , (NormalEDT) bindings[16]
        , (TextInputLayoutEDT) bindings[15]
        , (AutoCompleteView) bindings[12]
        , (TextInputLayoutEDT) bindings[11]
        , (PersianEDT) bindings[4]
        , (TextInputLayoutEDT) bindings[3]
        , (TvBold) bindings[2]
        , (PersianEDT) bindings[6]
        , (TextInputLayoutEDT) bindings[5]
        , (NextFocusEDT) bindings[10]
        , (TextInputLayoutEDT) bindings[9]
        , (NextFocusEDT) bindings[8]
        , (TextInputLayoutEDT) bindings[7]
        , (TextInputLayoutEDT) bindings[13]
        , (NormalEDT) bindings[14]
        , (Button) bindings[22]
        , (TvBold) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.label.setTag(null);
    this.footerLabel.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new ClickDispatcher(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit. 0x1 is the presenter bit set by setViewModel.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 5 and 9 are the runtime's numbers for the viewModel and signUp variables. Any other id
    // returns false, so the caller knows the variable was not accepted.
    if (5 == variableId) {
      setViewModel((SignUpPresenter) variable);
    }
    else if (9 == variableId) {
      setSignUp((SignUp) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SignUpPresenter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // This sets bit 0x1, but executeBindings only tests 0x4, so the pass that follows a
      // presenter change updates no view. The click handler picks up the new presenter by reading
      // mViewModel.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  public void setSignUp(@Nullable SignUp SignUp) {
    this.mSignUp = SignUp;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs after construction or invalidateAll. Both labels get the typeface from a string
    // resource, and the footer label gets the shared click listener, so the listener is set once
    // and not on each presenter change.
    if ((dirtyFlags & 0x4L) != 0) {
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.label, label.getResources().getString(StringIds.typefaceName));
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.footerLabel, footerLabel.getResources().getString(StringIds.typefaceName));
        this.footerLabel.setOnClickListener(mCallback4);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Reads the field into a local once, so the null check and the call see the same presenter.
    // When no presenter is set, the tap does nothing.
    SignUpPresenter viewModel = mViewModel;
    if (viewModel != null) {
        viewModel.onLoginLinkClick(callbackArg_0);
    }
  }
}
