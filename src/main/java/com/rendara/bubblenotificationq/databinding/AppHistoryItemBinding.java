/*
 * Abstract binding for a history row inflated from notification_app_history_item_view. It holds
 * the three views of that layout, plus the row's handler and its NotificationSummary entry. The
 * subclass implements both setters, which store into the protected fields that the getters return.
 * The getters return null until a setter runs. The three-argument inflate passes the default
 * binding component to the four-argument form, which calls inflateInternal with the layout id.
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
import com.rendara.bubblenotificationq.database.entity.NotificationSummary;
import com.rendara.bubblenotificationq.ui.history.app.AppHistoryAdapter;

public abstract class AppHistoryItemBinding extends ViewDataBinding {
  public final TextView appNameText;

  public final ImageView appIcon;

  public final TextView timeText;

  /**
   * Protected so the implementing subclass can assign it in setHandler and read it again when a
   * row click arrives.
   */
  protected AppHistoryAdapter.Listener mHandler;

  protected NotificationSummary mEntry;

  protected AppHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appNameText, ImageView appIcon, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNameText = appNameText;
    this.appIcon = appIcon;
    this.timeText = timeText;
  }

  public abstract void setHandler(AppHistoryAdapter.Listener handler);

  public AppHistoryAdapter.Listener getHandler() {
    return mHandler;
  }

  public abstract void setEntry(NotificationSummary entry);

  public NotificationSummary getEntry() {
    return mEntry;
  }

  /**
   * Pass attachToRoot as false when the row is inflated for a RecyclerView-style adapter, which
   * attaches the view itself.
   */
  public static AppHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.notification_app_history_item_view, root, attachToRoot, component);
  }
}
