/*
 * Fills a channel row from its bound Channel and routes clicks to the bound action listener.
 * Setters set bits in dirtyFlags and request a rebind; executeBindings later takes and clears
 * those bits under the lock and updates only the views whose inputs changed. Two
 * PositionClickListener objects are built with ids 1 and 2, the same values onItemClick switches
 * on to choose which listener method receives the current channel.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rendara.bubblenotificationq.database.entity.Channel;
import com.rendara.bubblenotificationq.ui.listener.PositionClickListener;
import com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter;

public class ChannelListItemBindingImpl extends ChannelListItemBinding implements PositionClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout rootLayout;

  @Nullable
  private final View.OnClickListener onEditClickListener;

  @Nullable
  private final View.OnClickListener onDeleteClickListener;

  /**
   * Bit 0x1 marks an info change, 0x2 a channel change and 0x4 a full refresh; zero means the
   * views already match the variables.
   */
  private long dirtyFlags = -1L;

  public ChannelListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root in slot 0 and the two bound views in slots 1 and 2, which the private
    // constructor casts to their types.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ChannelListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.SwitchCompat) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toggle.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // Root clicks map to id 1 and toggle clicks to id 2; onItemClick relies on these exact values.
    this.onEditClickListener = new PositionClickListener(this, 1);
    this.onDeleteClickListener = new PositionClickListener(this, 2);
    // Sets the full-refresh bit so the first executeBindings attaches the listeners and fills the
    // views before any variable is set.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (4 == variableId) {
      setInfo((ChannelListAdapter.ChannelActionListener) variable);
    }
    else if (2 == variableId) {
      setChannel((Channel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void setChannel(@Nullable Channel Channel) {
    this.channel = Channel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setInfo(@Nullable ChannelListAdapter.ChannelActionListener Info) {
    this.info = Info;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }


  @Override
  public final void onItemClick(int position, View view) {
    // info
    ChannelListAdapter.ChannelActionListener info_ = info;
    // channel
    Channel channel_ = channel;
    // info != null
    boolean info_JavaLangObjectNull = false;

    // Fields are read at click time, so a listener set after binding still gets clicks; with no
    // listener the click is ignored, and a null channel is passed on as is.
    switch(position) {
        case 1:
        info_JavaLangObjectNull = (info_) != (null);
        if (info_JavaLangObjectNull) {
          info_.onItemOpen(channel_);
        }
        break;
        case 2:
        info_JavaLangObjectNull = (info_) != (null);
        if (info_JavaLangObjectNull) {
          info_.onItemSelected(channel_);
        }
        break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean channelDisabled = false;
    boolean invertToggle = false;
    java.lang.String channelChannel = null;
    // channel
    Channel channel_ = channel;

    // Mask 0x6 matches a channel change or a full refresh; an info change alone (0x1) leaves the
    // views untouched because info is read only in onItemClick.
    if ((dirtyFlags & 0x6L) != 0) {
      if (channel_ != null) {
        // read channel.disabled
        channelDisabled = channel_.getDisabled();
        // read channel.channel
        channelChannel = channel_.getChannel();
      }
        // read !channel.disabled
        invertToggle = !channelDisabled;
    }

    // The listeners never change after construction, so they are attached only on a full refresh.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(onEditClickListener);
      this.toggle.setOnClickListener(onDeleteClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.toggle, invertToggle);
        TextViewBindingAdapter.setText(this.label, channelChannel);
    }
  }
}
