/*
 * Declares the abstract binding for the manage_app_list_item_view layout. It exposes the icon,
 * toggle and title views and holds the PackageInfo item and AppActionListener variables. inflate
 * creates it through ViewDataBinding.inflateInternal, and a concrete subclass implements the two
 * setters so that storing a variable also schedules a rebind; the getters return the stored
 * fields.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;

public abstract class ManageAppListItemViewBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView icon;
    public final androidx.appcompat.widget.SwitchCompat toggle;
    public final android.widget.TextView title;
    // variables
    protected com.rendara.bubblenotificationq.database.entity.PackageInfo mItem;
    protected com.rendara.bubblenotificationq.ui.manage.list.AppListAdapter.AppActionListener mListener;

    /**
     * Views arrive in icon, toggle, title order, which any subclass constructor must follow.
     */
    protected ManageAppListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , androidx.appcompat.widget.SwitchCompat toggle
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.toggle = toggle;
        this.title = title;
    }
    public static ManageAppListItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the inflated binding; a layout bound to a different class would fail here with
     * ClassCastException.
     */
    @Deprecated
    public static ManageAppListItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ManageAppListItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.manage_app_list_item_view, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(com.rendara.bubblenotificationq.database.entity.PackageInfo item);

    /**
     * Returns null until setItem has stored an item.
     */
    public com.rendara.bubblenotificationq.database.entity.PackageInfo getItem() {
        return mItem;
    }

    public abstract void setListener(com.rendara.bubblenotificationq.ui.manage.list.AppListAdapter.AppActionListener listener);

    public com.rendara.bubblenotificationq.ui.manage.list.AppListAdapter.AppActionListener getListener() {
        return mListener;
    }

}
