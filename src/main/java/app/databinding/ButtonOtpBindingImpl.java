/*
 * Concrete binding for the OTP layout that turns variable changes into view updates through a bit
 * set of pending flags. Setters and observable callbacks OR bits into dirtyFlags under the
 * instance lock and call requestRebind. executeBindings later snapshots and clears the flags, then
 * writes only the views whose bits are set. Bit 0x10 is the full-rebind bit, 0x8 the listener, 0x4
 * text, 0x2 enabled and 0x1 visible; clicks come back through two ClickDispatcher instances into
 * onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickDispatcher;
import app.otp.MobileVerificationVM;
import app.res.StringIds;
import res.ViewIds;
import app.search.BindingAdapters;
import app.text.NullSafeText;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.mukesh.OtpView;

public class ButtonOtpBindingImpl extends ButtonOtpBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title and OtpView carry ids but no expressions, so mapBindings places them by id in
        // slots 5 and 6, after the tagged views in slots 0 to 4.
        sViewsWithIds.put(ViewIds.title, 5);
        sViewsWithIds.put(ViewIds.otp, 6);
    }

    // views
    @Nullable
    private final android.widget.Button.OnClickListener mCallback2;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TvBold messageView;

    /**
     * Created once in the constructor: dispatcher 1 goes on descriptionView and reaches
     * onResendClick, and dispatcher 2 (mCallback2) goes on confirmButton and reaches
     * onVerifyClick.
     */
    @Nullable
    private final android.widget.Button.OnClickListener mCallback1;
    // pending rebind flags
    private long dirtyFlags = -1L;

    public ButtonOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, subtitle 1, description 2, message 3, confirm button 4, then the
        // id-only title 5 and OtpView 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ButtonOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, which matches ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (Button) bindings[4]
                , (TvBold) bindings[5]
                , (Tv) bindings[2]
                , (TvBold) bindings[1]
                , (OtpView) bindings[6]
        );
        // Clears the layout tag each bound view carried for mapping, so it is not left on the
        // view.
        this.confirmButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (TvBold) bindings[3];
        this.messageView.setTag(null);
        this.descriptionView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Both dispatchers are built before invalidateAll, so the rebind it schedules finds them
        // assigned when it attaches them as click listeners.
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits, including the initial -1, with only 0x10, which matches
            // both masks tested in executeBindings.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes by generated variable id: 16 to the listener, 22 to visible, 21 to enabled and 32
        // to text; any other id returns false.
        if (16 == variableId) {
            setListener((MobileVerificationVM) variable);
        }
        else if (22 == variableId) {
            setVisible((ObservableBoolean) variable);
        }
        else if (21 == variableId) {
            setEnabled((ObservableBoolean) variable);
        }
        else if (32 == variableId) {
            setText((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable MobileVerificationVM Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x8 is in neither executeBindings mask, so no view is rewritten; onClick reads
            // the new listener directly.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable ObservableBoolean Enabled) {
        this.enabled = Enabled;
    }
    public void setVisible(@Nullable ObservableBoolean Visible) {
        this.visible = Visible;
    }
    @Override
    public void setText(@Nullable ObservableField<String> Text) {
        // Moves the observation in local slot 2 from the old field to the new one, so later set
        // calls on the field arrive through onChangeText.
        updateRegistration(2, Text);
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local slot of a registered observable to its handler; an unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        // Field id 0 signals a whole-value change, which ObservableBoolean and ObservableField
        // raise on set; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive during the view writes set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> text = this.text;

        String textGet = null;
        // text changed or full rebind
        if ((dirtyFlags & 0x14L) != 0) {
                if (text != null) {
                    // read text.get()
                    textGet = text.get();
                }
            // Runs even when text is null, so the message view receives NullSafeText.format's
            // result for null, not the raw value.
            textGet = NullSafeText.format(textGet);
        }
        // Listeners and the subtitle typeface are applied only on a full rebind; with flags 0x4
        // alone, 0x4 & 0x10 = 0 and this block is skipped.
        if ((dirtyFlags & 0x10L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
            this.descriptionView.setOnClickListener(mCallback1);
            // The typeface name comes from a string resource read through the subtitle view's own
            // Resources.
            BindingAdapters.bindTypeface(this.subtitleView, this.subtitleView.getResources().getString(StringIds.subtitleTypeface));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, textGet);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                MobileVerificationVM listener = this.listener;
                boolean listenerNotNull = false;
                // listener.onResendClick(viewArg)
                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {
                
                    {
                        // listener.onResendClick(view)
                        listener.onResendClick((callbackArg_0));
                    }
                }
                break;
            }
            case 2: {
                MobileVerificationVM listener = this.listener;
                boolean listenerNotNull = false;
                // listener.onVerifyClick(viewArg)
                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {
                
                    {
                        // listener.onVerifyClick(view)
                        listener.onVerifyClick((callbackArg_0));
                    }
                }
                break;
            }
        }
    }
}
