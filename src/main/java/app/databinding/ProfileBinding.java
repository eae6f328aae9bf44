/*
 * Binds a profile screen to a UserInfo and routes five clicks to a ProfileVM. setUserInfo marks
 * bit 1, setActions marks bit 2, and invalidateAll sets bit 4. On a pass, bit 4 attaches the click
 * listeners and applies typefaces, while bit 1 or bit 4 refreshes the texts, the switch state and
 * the header image from the user info. Each OnClickListener carries a source id and calls back
 * into _internalCallbackOnClick. That method reads the current ProfileVM at click time and does
 * nothing if none is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.OnClickListener;
import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.UserInfo;
import com.kyleduo.switchbutton.SwitchButton;
import app.otp.ProfileVM;
import app.res.StringIds;
import res.ViewIds;
import app.search.BindingAdapters;
import app.R;

public class ProfileBinding extends ProfileBindingBase implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The lottie view, label and layout are located by id into slots 13 to 15; slots 0 to 12
        // are found through their tags.
        sViewsWithIds.put(ViewIds.profileLottie, 13);
        sViewsWithIds.put(ViewIds.profileLabel, 14);
        sViewsWithIds.put(ViewIds.profileLayout, 15);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final Button actionButton;
    @NonNull
    private final TvBold activityView;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TvBold codeView;
    @NonNull
    private final TvBold nationalCodeView;
    @NonNull
    private final TvBold phoneView;
    @NonNull
    private final Button secondaryButton;
    /**
     * Click forwarders created once in the constructor; the number in each name is the source id
     * it reports to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @NonNull
    private final TvBold typeView;

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover the thirteen tagged views plus the three id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views held by ProfileBindingBase: image, lottie, switch, label, layout,
        // container, header image and name. The rest are stored as fields below.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (AXrLottieImageView) bindings[13], (SwitchButton) bindings[10], (Tv) bindings[14], (LinearLayout) bindings[15], (LinearLayout) bindings[0], (ShapeableImageView) bindings[1], (TvBold) bindings[3]);
        this.imageView.setTag(null);
        this.actionButton = (Button) bindings[11];
        this.actionButton.setTag(null);
        this.secondaryButton = (Button) bindings[12];
        this.secondaryButton.setTag(null);
        this.phoneView = (TvBold) bindings[4];
        this.phoneView.setTag(null);
        this.avatarView = (ImageView) bindings[5];
        this.avatarView.setTag(null);
        this.nationalCodeView = (TvBold) bindings[6];
        this.nationalCodeView.setTag(null);
        this.codeView = (TvBold) bindings[7];
        this.codeView.setTag(null);
        this.typeView = (TvBold) bindings[8];
        this.typeView.setTag(null);
        this.activityView = (TvBold) bindings[9];
        this.activityView.setTag(null);
        this.activitySwitch.setTag(null);
        this.container.setTag(null);
        this.headerView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        // Called after all five listeners exist, so the scheduled first pass can attach them.
        invalidateAll();
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Announces property id 9, the same id that setVariable routes to setUserInfo.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable ProfileVM actions) {
        // Stored in profileVM, which the click handler reads each time a click arrives.
        this.profileVM = actions;
        synchronized (this) {
            // Bit 2 is not tested in executeBindings. The listeners look up profileVM when
            // clicked, so a new ProfileVM takes effect without rebinding any view.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        UserInfo localUserInfo;
        String userInfoActivityTypeName = null;
        String userInfoPhonenumber = null;
        String zeroPrefixedPhonenumber = null;
        String userInfoLicenceNo = null;
        String userInfoProfilePictureLink = null;
        boolean userInfoActivity = false;
        String userInfoNationalCode = null;
        String userInfoFirstName = null;
        String userInfoLastName = null;
        String userInfoFullName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        localUserInfo = this.userInfo;
        // 5 is 1 | 4, meaning new user info or a full invalidate.
        long dirtyFlags0 = dirtyFlags & 5L;
        if ((dirtyFlags0 != 0L)) {
            // With no user info, every field keeps its default: null strings and a false activity
            // flag.
            if (localUserInfo != null) {
                // read userInfo.activityTypeName
                userInfoActivityTypeName = localUserInfo.getActivityTypeName();
                // read userInfo.phonenumber
                userInfoPhonenumber = localUserInfo.getPhonenumber();
                // read userInfo.licenceNo
                userInfoLicenceNo = localUserInfo.getLicenceNo();
                // read userInfo.profilePictureLink
                userInfoProfilePictureLink = localUserInfo.getProfilePictureLink();
                // read userInfo.activity
                userInfoActivity = localUserInfo.getActivity();
                // read userInfo.nationalCode
                userInfoNationalCode = localUserInfo.getNationalCode();
                // read userInfo.firstName
                userInfoFirstName = localUserInfo.getFirstName();
                // read userInfo.lastName
                userInfoLastName = localUserInfo.getLastName();
            }
            // read "0" + userInfo.phonenumber
            zeroPrefixedPhonenumber = "0" + userInfoPhonenumber;
            // read userInfo.firstName + " " + userInfo.lastName
            userInfoFullName = userInfoFirstName + " " + userInfoLastName;
        }
        // Bit 4 is set only by invalidateAll, so listeners and typefaces are applied on the first
        // pass and after a full invalidate, not on every user info change. The headerView,
        // imageView, avatarView, actionButton and secondaryButton get source ids 1, 3, 4 and 5 as
        // follows: headerView 1, imageView 2, avatarView 3, actionButton 4 and secondaryButton 5.
        if ((dirtyFlags & 4L) != 0) {
            this.imageView.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback4);
            this.secondaryButton.setOnClickListener(mCallback5);
            // Each text view gets a typeface named by a string resource. The switch uses a
            // separate font resource through setSwitchTypeFace.
            BindingAdapters.setBindingTypeFace(this.phoneView, this.phoneView.getResources().getString(R.string.iranYekanRegular));
            this.avatarView.setOnClickListener(mCallback3);
            BindingAdapters.setBindingTypeFace(this.nationalCodeView, this.nationalCodeView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.codeView, this.codeView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.typeView, this.typeView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.activityView, this.activityView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setSwitchTypeFace(this.activitySwitch, this.activitySwitch.getResources().getString(StringIds.switchFont));
            this.headerView.setOnClickListener(mCallback1);
            BindingAdapters.setBindingTypeFace(this.nameView, this.nameView.getResources().getString(R.string.iranYekanRegular));
        }
        if ((dirtyFlags0 != 0L)) {
            // Example: a phone number of "123" is shown as "0123", and first name "X" with last
            // name "Y" is shown as "X Y".
            TextViewBindingAdapter.setText(this.phoneView, zeroPrefixedPhonenumber);
            TextViewBindingAdapter.setText(this.nationalCodeView, userInfoNationalCode);
            TextViewBindingAdapter.setText(this.codeView, userInfoLicenceNo);
            TextViewBindingAdapter.setText(this.typeView, userInfoActivityTypeName);
            TextViewBindingAdapter.setText(this.activityView, userInfoActivityTypeName);
            // The switch's selected state follows the user's activity flag.
            BindingAdapters.setIsSelected(this.activitySwitch, userInfoActivity);
            // The header image is loaded from the profile picture link, and the lottie view is
            // also passed to the adapter.
            BindingAdapters.bindLoadImage(this.headerView, userInfoProfilePictureLink, this.lottieView);
            TextViewBindingAdapter.setText(this.nameView, userInfoFullName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 4, which on its own triggers every step of
            // executeBindings.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 sets the user info and id 16 sets the actions; any other id returns false.
        if (9 == variableId) {
            setUserInfo((UserInfo) variable);
        } else if (16 == variableId) {
            setActions((ProfileVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // callback impls: sourceId is the id given to each OnClickListener in the constructor
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ProfileVM actions = profileVM;
        // Reads from the local copy, so the null check and the call use the same ProfileVM. Source
        // 1 opens the photo picker, 2 the password dialog, 3 the mobile change dialog, 4 the
        // logout dialog and 5 the remove picture dialog. A click before setActions is ignored.
        switch (sourceId) {
            case 1:
                if (actions != null) {
                    actions.showPhotoPickerDialog();
                }
                break;
            case 2:
                if (actions != null) {
                    actions.togglePasswordDialog();
                }
                break;
            case 3:
                if (actions != null) {
                    actions.toggleMobileChangeDialog();
                }
                break;
            case 4:
                if (actions != null) {
                    actions.showLogoutDialog();
                }
                break;
            case 5:
                if (actions != null) {
                    actions.toggleRemovePictureDialog();
                }
                break;
        }
    }

}
