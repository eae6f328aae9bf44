/*
 * Connects the OTP screen's views to an OtpVerifyPresenter and a message field. The setters store
 * a variable, set a dirty bit under the object's lock and request a rebind. executeBindings later
 * takes and clears those bits and does only the work they select. Clicks on three views go through
 * ClickDispatcher instances, each built with a source id, into onClick, which calls whatever model
 * is current at click time. Changes inside the registered message field reach onFieldChange, which
 * sets the message bit so the next pass redraws the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.mukesh.OtpView;

import app.otp.OtpVerifyPresenter;
import app.search.BindingAdapters;
import callback.ClickDispatcher;
import app.text.NullSafeText;
import res.ViewIds;
import app.res.StringIds;
import app.R;

/**
 * Binds the OTP form: a message from an observable field, plus three click targets routed through
 * ClickDispatcher to the presenter.
 */
public class OtpFormBindingImpl extends OtpFormBinding implements ClickDispatcher.ClickCallback {

    /**
     * There are no included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 6 to 9 are looked up by id. Lower slots are found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.otpInputLayout, 6);
        sViewsWithIds.put(ViewIds.otpInput, 7);
        sViewsWithIds.put(ViewIds.otpInputContainer, 8);
        sViewsWithIds.put(ViewIds.otpView, 9);
    }

    /**
     * The root layout in slot 0. The binding only clears its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Slot 2. It receives mCallback1 on a full rebind.
     */
    @NonNull
    private final Tv mboundView2;
    /**
     * Slot 4. It shows the message text after NullSafeText.format.
     */
    @NonNull
    private final TvBold mboundView4;

    /**
     * These listeners are built once in the constructor and never replaced, and only a full rebind
     * attaches them to views.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    // bit 0/1: boolean fields, bit 2: message, bit 3: model, bit 4: full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and fills the array that the private constructor casts from.
     */
    public OtpFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OtpFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 reserves observable slots 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3, (Button) bindings[5], (Tv) bindings[3],
                (Tv) bindings[1], (LinearLayout) bindings[8], (NormalEDT) bindings[7],
                (TextInputLayoutEDT) bindings[6], (OtpView) bindings[9]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.submitButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Tv) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TvBold) bindings[4];
        this.mboundView4.setTag(null);
        this.labelView.setTag(null);
        this.hintView.setTag(null);
        // setRootTag links the root view to this binding so the binding can be found from the view
        // later.
        setRootTag(root);
        // The source id is what onClick switches on: 1 is mboundView2 (edit number), 2 is
        // labelView (resend), and 3 is submitButton (submit). These are created before
        // invalidateAll so the first pass attaches non-null listeners.
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use.
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    public void setVisibleFlag(@Nullable ObservableBoolean visibleFlag) {
        // Only stores the value. It sets no dirty bit and makes no registration, so a later change
        // triggers no rebind.
        this.mVisibleFlag = visibleFlag;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is bit 4, the full-rebind bit. The 0x14 mask includes it, so the message is bound
            // as well.
            this.mDirtyFlags = 16;
        }
        // requestRebind schedules a pass rather than applying the bindings on the spot.
        requestRebind();
    }

    @Override
    public void setModel(@Nullable OtpVerifyPresenter model) {
        // The model is stored before its bit is set, so the pass that the bit triggers already
        // sees the new model.
        this.mModel = model;
        synchronized (this) {
            // No binding step checks bit 3. Clicks read mModel when they happen, so a new model
            // takes effect without a rebind.
            this.mDirtyFlags |= 0x8L;
        }
        // 16 is the model's id in setVariable, so property listeners learn which variable changed.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable ObservableBoolean loading) {
        // Only stores the value. Nothing in executeBindings reads it.
        this.mLoading = loading;
    }

    @Override
    public void setMessage(@Nullable ObservableField<String> message) {
        // Registers the new field in observable slot 2, replacing any earlier one. From then on
        // its changes arrive through onFieldChange case 2 and set bit 2.
        updateRegistration(2, message);
        this.mMessage = message;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        // 32 is the message's id in setVariable.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids: 16 model, 22 visible flag, 21 loading, 32 message. An unknown id returns false.
        if (16 == variableId) {
            setModel((OtpVerifyPresenter) variable);
        } else if (22 == variableId) {
            setVisibleFlag((ObservableBoolean) variable);
        } else if (21 == variableId) {
            setLoading((ObservableBoolean) variable);
        } else if (32 == variableId) {
            setMessage((ObservableField<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Reached through onFieldChange slot 2. Returning true tells the framework to schedule a
     * rebind.
     */
    private boolean onTextFieldChanged(ObservableField<String> TextField, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the change reported for the observable as a whole. Any other id is
            // ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0, which neither mask in executeBindings includes. The change leaves a pending pass
     * that redraws nothing.
     */
    private boolean onFirstBooleanChanged(ObservableBoolean FirstBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works like the first boolean handler but sets bit 1.
     */
    private boolean onSecondBooleanChanged(ObservableBoolean SecondBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps observable slots to handlers: 0 and 1 to the boolean handlers, 2 to the message
        // field.
        switch (localFieldId) {
            case 0: {
                return onFirstBooleanChanged((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onSecondBooleanChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onTextFieldChanged((ObservableField<String>) object, fieldId);
            }
        }
        // For an unknown slot it returns false, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so changes during this pass mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ObservableField<String> message = mMessage;
        // textValue stays null when the message bit is clear, and then the setText step under the
        // same mask is skipped.
        String textValue = null;

        // 0x14 is the message bit plus the full-rebind bit. A null field and a null value both
        // reach NullSafeText.format as null.
        if ((dirtyFlags & 0x14L) != 0) {
            if (message != null) {
                textValue = message.get();
            }
            // Example: if the field is unset or holds null, format receives null. If the field
            // holds a string, that string is passed on.
            textValue = NullSafeText.format(textValue);
        }
        // The listeners and typeface depend on no variable, so they are set only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.submitButton.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback1);
            this.labelView.setOnClickListener(mCallback2);
            // The typeface name is a string resource read through the view's own Resources.
            BindingAdapters.bindTypeface(this.hintView, this.hintView.getResources().getString(R.string.iranYekanRegular));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // This step reads only textValue, so it does not depend on the listener block above
            // it.
            TextViewBindingAdapter.setText(this.mboundView4, textValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                OtpVerifyPresenter model = mModel;
                boolean modelNotNull = false;

                modelNotNull = (model) != (null);
                // With no model set, the click is ignored.
                if (modelNotNull) {
                    model.onEditNumberClicked(callbackArg);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                OtpVerifyPresenter model = mModel;
                boolean modelNotNull = false;

                modelNotNull = (model) != (null);
                if (modelNotNull) {
                    model.onResendClicked(callbackArg);
                }
                break;
            }
            // This is the submit case. Like the others, it passes on the clicked view and does
            // nothing when there is no model.
            case 3: {
                // localize variables for thread safety
                OtpVerifyPresenter model = mModel;
                boolean modelNotNull = false;

                modelNotNull = (model) != (null);
                if (modelNotNull) {
                    model.onSubmitClicked(callbackArg);
                }
                break;
            }
        }
    }
}
