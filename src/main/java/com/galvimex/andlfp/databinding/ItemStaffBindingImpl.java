/*
 * Concrete binding for item_staff. On construction, mapBindings walks the root view and fills a
 * 15-slot array: the static id table places each identified view in a fixed slot, and slot 0 holds
 * the root. The private constructor hands those slots to the parent in its parameter order. There
 * are no variables or observed fields, so binding work is only the dirty flag: invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.galvimex.andlfp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andlfp.R;

public class ItemStaffBindingImpl extends ItemStaffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the bindings array: club_staff_dob maps to 5, and bindings[5] is
        // passed as clubStaffDob. The root has no entry because it always takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.club_staff_info_layout_left, 1);
        sViewsWithIds.put(R.id.club_staff_full_name, 2);
        sViewsWithIds.put(R.id.club_staff_fonction, 3);
        sViewsWithIds.put(R.id.club_staff_nationalite, 4);
        sViewsWithIds.put(R.id.club_staff_dob, 5);
        sViewsWithIds.put(R.id.club_staff_photo, 6);
        sViewsWithIds.put(R.id.club_staff_lb_jcarriere, 7);
        sViewsWithIds.put(R.id.club_staff_jcarriere, 8);
        sViewsWithIds.put(R.id.club_staff_lb_jpalmares, 9);
        sViewsWithIds.put(R.id.club_staff_jpalmares, 10);
        sViewsWithIds.put(R.id.club_staff_lb_ecarriere, 11);
        sViewsWithIds.put(R.id.club_staff_ecarriere, 12);
        sViewsWithIds.put(R.id.club_staff_lb_epalmares, 13);
        sViewsWithIds.put(R.id.club_staff_epalmares, 14);
    }

    public ItemStaffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root slot plus the 14 ids in the table, so adding an id needs both a table
        // entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemStaffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvimex.utils.EvenLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.galvimex.asyncimageview.AsyncImageView) bindings[6]
            );
        // The root's tag is cleared first, and setRootTag then associates this binding with the
        // root view.
        this.cellStaff.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single bit 0x1 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any non-zero flag means a rebind was requested but executeBindings has not yet
                // cleared it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, since the local field count is 0, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock so that a concurrent invalidateAll is
            // not lost. No expressions follow, so a rebind only clears the flag.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
