/*
 * Concrete binding for list_item_staff_item. It is built like the item_staff binding but with six
 * slots: the root LinearLayout in slot 0 and five identified views in slots 1 to 5. The root is
 * kept privately in mboundView0, while cellStaff here is an inner view in slot 2. Dirty-flag
 * handling matches the other binding: the constructor sets one bit and executeBindings clears it.
 */
package com.galvimex.andlfp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andlfp.R;

public class ListItemStaffItemBindingImpl extends ListItemStaffItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // title takes slot 1 but is passed last to the parent constructor, because the parameters
        // follow field order, not slot order.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cell_staff, 2);
        sViewsWithIds.put(R.id.club_staff_info_layout_left, 3);
        sViewsWithIds.put(R.id.club_staff_full_name, 4);
        sViewsWithIds.put(R.id.club_staff_photo, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemStaffItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemStaffItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvimex.utils.EvenLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.galvimex.asyncimageview.AsyncImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 holds the root view, which has no public field in ListItemStaffItemBinding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The local field count is 0, so no observed change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock; with no expressions to apply, the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
