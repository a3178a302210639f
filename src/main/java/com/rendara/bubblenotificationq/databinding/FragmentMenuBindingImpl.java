/*
 * Concrete binding for the menu layout, which has no variables and no observed fields, so its only
 * state is a pending-pass flag. The constructor maps the single RecyclerView, tags the root and
 * invalidates. executeBindings just clears the flag, and hasPendingBindings reports true until
 * then.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentMenuBindingImpl extends FragmentMenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Nonzero means a pass is pending; after construction it is changed only under this object's
     * lock.
     */
    private long dirtyFlags;

    public FragmentMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot for the root view, which is the RecyclerView. Null includes and ids mean no
        // other view is looked up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slot 0 becomes the recyclerView field.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // Overwritten by invalidateAll a few lines below.
        this.dirtyFlags = -1;
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pass as pending before requestRebind schedules it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the lock, and the false result is returned after leaving it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on data, so clearing the flag completes the pass.
            dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no rebind is ever requested from here.
        return false;
    }


}
