/*
 * Declares the abstract binding for the manage_notificaiton_info_item_view layout. It has an icon
 * view, a title view and two variables: a NotificationInfoWrapper item and a
 * NotificationActionListener. Instances come from inflate, which hands inflation to
 * ViewDataBinding.inflateInternal. A subclass supplies the setters, and the getters return
 * whatever those setters last stored.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;

public abstract class ManageNotificationInfoItemViewBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    // variables
    protected com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper mItem;
    protected com.rendara.bubblenotificationq.ui.manage.info.NotificationInfoAdapter.NotificationActionListener mListener;

    /**
     * Views are taken as icon, then title, an order any subclass constructor must follow.
     */
    protected ManageNotificationInfoItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }
    /**
     * Uses DataBindingUtil's default binding component, so callers need not supply one.
     */
    public static ManageNotificationInfoItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ManageNotificationInfoItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ManageNotificationInfoItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.manage_notificaiton_info_item_view, root, attachToRoot, bindingComponent);
    }

    public abstract void setListener(com.rendara.bubblenotificationq.ui.manage.info.NotificationInfoAdapter.NotificationActionListener listener);

    public com.rendara.bubblenotificationq.ui.manage.info.NotificationInfoAdapter.NotificationActionListener getListener() {
        return mListener;
    }

    public abstract void setItem(com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper item);

    /**
     * Returns null until setItem has stored an item.
     */
    public com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper getItem() {
        return mItem;
    }

}
