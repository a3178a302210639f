/*
 * Gives typed access to the RecyclerView and the plain View held by the
 * fragment_notification_history layout; the static inflate methods create the view tree through
 * the androidx data binding library and return this binding.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.R;

public abstract class NotificationHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Typed only as View, so callers can change things such as its visibility directly but need a
   * cast for anything more specific.
   */
  @NonNull
  public final View emptyView;

  protected NotificationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.emptyView = emptyView;
  }

  @NonNull
  public static NotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static NotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_notification_history and returns the binding registered for that layout,
    // cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification_history, root, attachToRoot, component);
  }
}
