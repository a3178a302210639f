/*
 * Binds one app row on the manage screen, showing a NotificationInfoWrapper's icon and title and
 * sending a click on the row to a NotificationActionListener's onItemClick. It extends
 * ManageNotificationInfoItemViewBinding, which owns the icon and title fields and the mListener
 * and mItem fields. Setters set bits in mDirtyFlags and request a rebind; executeBindings takes
 * the bits and refreshes only the affected views. Here the listener is bit 0, the item bit 1 and
 * the static bindings bit 2.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppInfoItemBinding extends ManageNotificationInfoItemViewBinding implements com.rendara.bubblenotificationq.ui.listener.PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  private final android.widget.RelativeLayout rootLayout;
  private final android.view.View.OnClickListener mClientClick;

  public AppInfoItemBinding(DataBindingComponent bindingComponent, View root) {
    // Three views come from the binding tags: the root at index 0, the icon at 1 and the title at
    // 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AppInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mClientClick = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the static bit is set; the item views still refresh, because the item test uses
        // mask 0x6, which includes bit 2.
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
  public boolean setVariable(int variableId, Object value)  {
    boolean variableSet = true;
      // Id 5 is the item variable here; the history row uses id 6 for its entry. Unknown ids
      // return false.
      if (4 == variableId) {
          setListener((com.rendara.bubblenotificationq.ui.manage.info.NotificationInfoAdapter.NotificationActionListener) value);
      }
      else if (5 == variableId) {
          setItem((com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper) value);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setListener(com.rendara.bubblenotificationq.ui.manage.info.NotificationInfoAdapter.NotificationActionListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
        // Bit 0 is not part of any mask in executeBindings; the listener is read only when a click
        // arrives, so no view is redrawn.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setItem(com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxMItemPath = null;
    com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper item = mItem;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxMItemTitle = null;

    // Mask 0x6 is item (bit 1) plus static (bit 2). A null item leaves both title and path null,
    // and those nulls are still passed to the views.
    if ((dirtyFlags & 0x6L) != 0) {
        if (item != null) {
            androidxDatabindingViewDataBindingSafeUnboxMItemTitle = item.getTitle();
            androidxDatabindingViewDataBindingSafeUnboxMItemPath = item.getPath();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Uses the same icon helper as the history row, with the path argument first and the title
        // second.
        com.rendara.bubblenotificationq.ui.history.HistoryBindingsKt.setNotificationIcon(this.icon, androidxDatabindingViewDataBindingSafeUnboxMItemPath, androidxDatabindingViewDataBindingSafeUnboxMItemTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidxDatabindingViewDataBindingSafeUnboxMItemTitle);
    }
    // Attaches the single reused click listener only on a full invalidation.
    if ((dirtyFlags & 0x4L) != 0) {
        this.rootLayout.setOnClickListener(mClientClick);
    }
  }

  @Override
  public final void onItemClick(int clientPosition, android.view.View clientView) {
    // localize variables for thread safety
    com.rendara.bubblenotificationq.ui.manage.info.NotificationInfoAdapter.NotificationActionListener listener = mListener;
    com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper item = mItem;
    // Only the listener is checked for null; the item is passed on as is, including null.
    if ((listener) != null) {
      (listener).onItemClick(item);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is handled.
    switch (localFieldId) {
    }
    return false;
  }

  // bit 0: listener, bit 1: item, bit 2: static bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
