/*
 * Abstract binding for notification_history_item_view. It exposes the title, icon and time views,
 * and holds a NotificationAdapter.HistoryActions handler and a NotificationPackage entry. The
 * subclass implements both setters, which store into the protected fields. The getters return
 * those fields, which are null until set. The three-argument inflate passes the default component
 * to the four-argument form, which calls inflateInternal with this layout id.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.database.entity.NotificationPackage;
import com.rendara.bubblenotificationq.ui.history.NotificationAdapter;

public abstract class NotificationHistoryItemBinding extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView timeText;

  /**
   * Protected so the implementing subclass can assign it in setHandler and read it when it handles
   * a row event.
   */
  protected NotificationAdapter.HistoryActions mHandler;

  /**
   * Written by setEntry and read by the subclass while binding the row views.
   */
  protected NotificationPackage mEntry;

  protected NotificationHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView iconImage, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.timeText = timeText;
  }

  public abstract void setHandler(NotificationAdapter.HistoryActions handler);

  public NotificationAdapter.HistoryActions getHandler() {
    return mHandler;
  }

  public abstract void setEntry(NotificationPackage entry);

  public NotificationPackage getEntry() {
    return mEntry;
  }

  public static NotificationHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Uses a different layout id from the app history row, even though both rows have the same
    // three-view shape.
    return inflateInternal(inflater, R.layout.notification_history_item_view, root, attachToRoot, component);
  }
}
