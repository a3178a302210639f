/*
 * Binds one app row: a PackageInfo item fills the icon, title and toggle, and an AppActionListener
 * receives row and toggle clicks. setItem and setListener each mark a bit in mDirtyFlags and
 * request a rebind. executeBindings redraws the views only for item changes or a full
 * invalidation, because onItemClick reads the listener at click time instead of binding it into
 * the views. No LiveData is observed, so onFieldChange never records anything.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the click callback itself, so both listeners route through onItemClick by source id.
 */
public class ManageAppListItemBindingImpl extends ManageAppListItemViewBinding implements com.rendara.bubblenotificationq.ui.listener.PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener itemClickListener;
    private final android.view.View.OnClickListener toggleClickListener;

    /**
     * A 4-slot array covers the root and its three bound children; no view is looked up by ID
     * alone.
     */
    public ManageAppListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ManageAppListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing in this row is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggle.setTag(null);
        this.title.setTag(null);

        setRootTag(root);
        // listeners
        itemClickListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 1);
        // Source id 1 goes to the whole row and 2 goes to the toggle, matching the cases in
        // onItemClick.
        toggleClickListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Bit 0x2 triggers the icon, title and toggle refresh in executeBindings.
     */
    @Override
    public void setItem(com.rendara.bubblenotificationq.database.entity.PackageInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x1 on its own redraws nothing in executeBindings. A new listener takes effect on the
     * next click, because onItemClick reads mListener at that moment.
     */
    @Override
    public void setListener(com.rendara.bubblenotificationq.ui.manage.list.AppListAdapter.AppActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Accepts id 1 for the item and id 4 for the listener; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((com.rendara.bubblenotificationq.database.entity.PackageInfo) variable);
        }
        else if (4 == variableId) {
            setListener((com.rendara.bubblenotificationq.ui.manage.list.AppListAdapter.AppActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 forces both the view refresh and the listener attachment.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callbacks
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        boolean listenerNotNull = false;
        com.rendara.bubblenotificationq.database.entity.PackageInfo item = mItem;
        com.rendara.bubblenotificationq.ui.manage.list.AppListAdapter.AppActionListener listener = mListener;

        // Row clicks call onItemOpen and toggle clicks call onItemSelected, passing the item bound
        // at that moment, which may be null. A null listener makes the click do nothing.
        switch(sourceId) {
            case 1: {
                listener = mListener;
                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {
                    listener.onItemOpen(item);
                }
                break;
            }
            case 2: {
                listener = mListener;
                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {
                    listener.onItemSelected(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        0x1L: listener
        0x2L: item
        0x4L: invalidate all
    flag mapping end*/

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsDisabled = false;
        java.lang.String itemName = null;
        java.lang.String itemPackageName = null;
        com.rendara.bubblenotificationq.database.entity.PackageInfo item = mItem;

        boolean itemIsDisabledNot = false;

        // 0x6 means the item or a full invalidation is dirty. A null item leaves the name and
        // package null and counts as not disabled, so the toggle shows as checked.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                itemName = item.getName();
                itemPackageName = item.getPackageName();
                itemIsDisabled = item.getDisabled();
            }
            itemIsDisabledNot = !itemIsDisabled;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The toggle is checked when the package is not disabled, so getDisabled returning
            // true leaves it unchecked. The icon is looked up from the package name.
            com.rendara.bubblenotificationq.ui.history.HistoryBindingsKt.setAppIcon(this.icon, itemPackageName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, itemIsDisabledNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemName);
        }
        // Listeners are attached only on a full invalidation, because they never change after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
            this.toggle.setOnClickListener(toggleClickListener);
        }
    }
}
