/*
 * Declares the typed views and bound variables of the channel_list_item_view row: a toggle switch
 * and a text label, plus a Channel and an action listener. The setters are abstract, so each write
 * goes through the implementing class, which records the change and schedules the views to be
 * refreshed; the getters only return the last value stored.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.database.entity.Channel;
import com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter;

public abstract class ChannelListItemBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView label;

  protected ChannelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat toggle, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
    this.label = label;
  }

  /**
   * Listener that row clicks are forwarded to; when it is null, clicks do nothing.
   */
  @Nullable
  protected ChannelListAdapter.ChannelActionListener info;

  @Nullable
  protected Channel channel;

  public abstract void setInfo(@Nullable ChannelListAdapter.ChannelActionListener info);

  @Nullable
  public ChannelListAdapter.ChannelActionListener getInfo() {
    return info;
  }

  /**
   * An implementation has to store the value in channel as well as request a rebind, since
   * getChannel only returns that field.
   */
  public abstract void setChannel(@Nullable Channel channel);

  @Nullable
  public Channel getChannel() {
    return channel;
  }

  @NonNull
  public static ChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates channel_list_item_view and returns the binding the library has registered for that
    // layout, cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.channel_list_item_view, root, attachToRoot, component);
  }
}
