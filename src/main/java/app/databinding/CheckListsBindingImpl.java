/*
 * Binds one check-list row from a VtapCheckLists. Its state, kind, selected value and isOk flag
 * decide the background, the value text and colour, the value visibility, the status line and the
 * action label. setCheckLists ORs bit 0x1 and requests a rebind. invalidateAll, called by the
 * constructor, sets 0x4, which also applies the fonts. executeBindings snapshots and clears the
 * flags under the lock, then derives values in stages whose branch bits, ORed into the local copy,
 * steer the later stages, and finally writes every view in one block.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.adapter.CheckListAdapter;
import app.model.CheckState;
import app.R;
import app.res.StringIds;
import app.search.BindingAdapters;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.VtapCheckLists;

/**
 * Binds one check-list row from a single VtapCheckLists: number, title, chosen value with its
 * colour, error line and action button text.
 */
public class CheckListsBindingImpl extends CheckListsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =null;
    /**
     * No views are mapped by id, so all six slots come from view tags.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsIndex =null;
    // 0x1: checkLists changed, 0x4: full rebind; higher bits record which branches were taken
    private long dirtyFlags = -1;
    /**
     * root is slot 0, the row itself, and its background shows either the unchecked or the checked
     * drawable.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TvBold titleView2;
    /**
     * valueView (slot 4) shows the ok, not-ok or no-value text, and statusView (slot 5) shows the
     * error title.
     */
    @NonNull
    private final Tv valueView;
    @NonNull
    private final Tv statusView;

    public CheckListsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of views located in the layout, indices 0 to 5, as cast in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsIndex));
    }

    @Override
    public void setCheckLists(@Nullable VtapCheckLists checkLists) {
        this.checkLists = checkLists;
        synchronized (this) {
            // The bit is set under the lock, so a change that arrives while executeBindings runs
            // survives for the next pass instead of being cleared.
            dirtyFlags |= 0x1L;
        }
        // 9 is the same id that setVariable maps to checkLists.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setStatusModel(@Nullable CheckListAdapter statusModel) {
        // This only stores the adapter. No dirty bit, notification or rebind request follows.
        this.statusModel = statusModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so setters called later set fresh bits and
        // trigger another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VtapCheckLists checkLists = this.checkLists;
        // 0x5 means checkLists changed or a full rebind; either one recomputes every row value.
        long checkListsDirty = dirtyFlags & 0x5L;
        int checkListsKind;
        boolean kindIsOne;
        boolean valueUnset;
        int statusVisibility;
        Drawable rootBackground;
        String actionText;
        int checkListsNumber;
        String checkListsTitle;
        String checkListsErrorTitle;
        if (checkListsDirty != 0) {
            CheckState checkState;
            int selectedValue;
            // A null checkLists binds as kind 0, value 0, no texts and a null state.
            if (checkLists != null) {
                // For example, state Default, kind 0, selected value 5 and isOk true give the
                // unchecked background, a hidden status line, the ok text in the ok colour, a
                // visible value view and the with-value action label.
                checkState = checkLists.getCheckState();
                checkListsKind = checkLists.getKind();
                checkListsNumber = checkLists.getNumber();
                checkListsTitle = checkLists.getTitle();
                checkListsErrorTitle = checkLists.getErrorTitle();
                selectedValue = checkLists.getSelectedValue();
            }
            else {
                checkState = null;
                checkListsKind = 0;
                selectedValue = 0;
                checkListsNumber = 0;
                checkListsTitle = null;
                checkListsErrorTitle = null;
            }
            // A null state counts as not Default, so the status line is shown for a null
            // checkLists.
            boolean notDefault = checkState != CheckState.Default;
            boolean isDefault = checkState == CheckState.Default;
            // The branch bits below are ORed into the local copy only, to steer later steps; they
            // never reach the field.
            kindIsOne = checkListsKind == 1;
            valueUnset = selectedValue == -1;
            if (checkListsDirty != 0) {
                dirtyFlags |= notDefault ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= isDefault ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (kindIsOne) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // An unset value records 0x100000, 0x40000 and 0x40. A set value records 0x80000,
                // 0x20000 and 0x20, and those bits gate the isOk lookup below.
                dirtyFlags |= valueUnset ? 0x140040L : 0xa0020L;
            }
            statusVisibility = notDefault ? View.VISIBLE : View.GONE;
            // A null state is not Default, so it gets the checked drawable. Both drawables are
            // resolved with the row's context.
            rootBackground = isDefault ? AppCompatResources.getDrawable(this.root.getContext(), R.drawable.bg_checklist_unchecked_item)
                    : AppCompatResources.getDrawable(this.root.getContext(), R.drawable.bg_checklist_checked_item);
            // For example, a selected value of -1 picks actionNoValue. Any other value, including
            // the 0 bound for a null checkLists, picks actionWithValue.
            actionText = this.actionButton.getResources().getString(valueUnset ? StringIds.actionNoValue : StringIds.actionWithValue);
        }
        else {
            rootBackground = null;
            actionText = null;
            checkListsNumber = 0;
            checkListsKind = 0;
            valueUnset = false;
            kindIsOne = false;
            statusVisibility = 0;
            checkListsTitle = null;
            checkListsErrorTitle = null;
        }
        // This is true only for kind 2 here; kind 1 is added further down, so the flag ends up
        // covering kinds 1 and 2.
        boolean kindOneOrTwo = (dirtyFlags & 0x8L) != 0 && checkListsKind == 2;
        String okText;
        int valueColor;
        // Reached only when selectedValue is not -1; isOk then picks both the text and the colour.
        if ((dirtyFlags & 0xa0000L) != 0) {
            // The null guard is needed here. A null checkLists binds value 0, which counts as set,
            // so it reaches this point and shows the not-ok text and colour.
            boolean checkListsOk = checkLists != null && checkLists.isOk();
            if ((dirtyFlags & 0x80000L) != 0) {
                dirtyFlags |= checkListsOk ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                dirtyFlags |= checkListsOk ? 0x10000L : 0x8000L;
            }
            okText = (dirtyFlags & 0x80000L) != 0
                    ? this.valueView.getResources().getString(checkListsOk ? StringIds.statusOk : StringIds.statusNotOk)
                    : null;
            if ((dirtyFlags & 0x20000L) != 0) {
                valueColor = ViewDataBinding.getColorFromResource(this.valueView,
                        checkListsOk ? R.color.statusOkColor : R.color.statusNotOkColor);
            }
            else {
                valueColor = 0;
            }
        }
        else {
            valueColor = 0;
            okText = null;
        }
        long valueDirty = dirtyFlags & 0x5L;
        String valueText;
        if (valueDirty != 0) {
            if (kindIsOne) {
                kindOneOrTwo = true;
            }
            // An unset value replaces any colour chosen above with the no-value colour.
            if (valueUnset) {
                valueColor = ViewDataBinding.getColorFromResource(this.valueView, R.color.statusNoValueColor);
            }
            // For example, kind 3 with value -1 gets the no-value text and colour, but valueHidden
            // below still makes the view GONE.
            valueText = valueUnset ? this.valueView.getResources().getString(StringIds.statusNoValue) : okText;
            if (valueDirty != 0) {
                if (kindOneOrTwo) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            valueColor = 0;
            kindOneOrTwo = false;
            valueText = null;
        }
        // Once kinds 1 and 2 are folded in below, the value view is hidden for kinds 1, 2 and 3
        // and shown for any other kind, for example 0 or 4.
        boolean valueHidden = (dirtyFlags & 0x800L) != 0 && checkListsKind == 3;
        long visibilityDirty = dirtyFlags & 0x5L;
        int valueVisibility;
        if (visibilityDirty != 0) {
            if (kindOneOrTwo) {
                valueHidden = true;
            }
            if (visibilityDirty != 0) {
                dirtyFlags |= valueHidden ? 0x400L : 0x200L;
            }
            if (valueHidden) {
                valueVisibility = View.GONE;
            }
            else {
                valueVisibility = View.VISIBLE;
            }
        }
        else {
            valueVisibility = 0;
        }
        // Views are written only when 0x5 is set, so the placeholder values from the else branches
        // are never applied.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            TextViewBindingAdapter.setText(this.titleView, checkListsTitle);
            ViewBindingAdapter.setBackground(this.root, rootBackground);
            // setNumber receives the raw int, which is 0 for a null checkLists.
            BindingAdapters.setNumber(this.titleView2, checkListsNumber);
            TextViewBindingAdapter.setText(this.valueView, valueText);
            // Within this block a colour is always chosen: the no-value colour when the value is
            // -1, and otherwise the ok or not-ok colour.
            this.valueView.setTextColor(valueColor);
            this.valueView.setVisibility(valueVisibility);
            TextViewBindingAdapter.setText(this.statusView, checkListsErrorTitle);
            // The error title is written even when the status line is GONE for the Default state.
            this.statusView.setVisibility(statusVisibility);
        }
        // Fonts are set only on a full rebind, not when checkLists changes.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setFont(this.titleView, this.titleView.getResources().getString(StringIds.fontName));
            BindingAdapters.setFont(this.titleView2, this.titleView2.getResources().getString(StringIds.fontName));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After construction the field holds only 0x1 and 0x4, so either a pending list change
            // or a pending full rebind counts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, so the initial -1 is replaced by 0x4 when the
                // constructor calls it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked; the local field count passed to super is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Ids 9 and 16 match those sent by notifyPropertyChanged; any other id returns false
            // and leaves state unchanged.
            if (9 == variableId) {
                // A value of another type throws ClassCastException here, before any state
                // changes.
                setCheckLists((VtapCheckLists) variable);
            }
            else if (16 == variableId) {
                // 16 reaches setStatusModel, which requests no rebind.
                setStatusModel((CheckListAdapter) variable);
            }
        else {
            variableSet = false;
        }

            return variableSet;
    }
    private CheckListsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, a Button, and slot 2, a Tv, are passed in that order. The class then reaches
        // them as actionButton and titleView.
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.Button) bindings[3]
            , (com.ir.vtap.customView.Tv) bindings[2]
            );
        // Clearing the tags used to locate views leaves them free for other uses.
        this.actionButton.setTag(null);
        this.titleView.setTag(null);
        this.root =  (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView2 =  (TvBold) bindings[1];
        this.titleView2.setTag(null);
        this.valueView =  (Tv) bindings[4];
        this.valueView.setTag(null);
        this.statusView =  (Tv) bindings[5];
        this.statusView.setTag(null);
        // Records this binding on the row view, so the binding can be looked up from that view.
        setRootTag(root);
        // Forces a first full pass, including fonts.
        invalidateAll();
    }

}
