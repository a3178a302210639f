/*
 * Shows a NotificationSummary's count, path and title in the history row, and sends a click on the
 * row to the handler's onOpen. Each setter sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, and updates only the views
 * whose inputs changed. A single PositionClickListener with id 1 calls back into onItemClick on
 * this object. onItemClick reads the handler and entry at click time, not at bind time.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppHistoryItemBindingImpl extends AppHistoryItemBinding implements com.rendara.bubblenotificationq.ui.listener.PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  private final android.widget.RelativeLayout rootLayout;
  private final android.view.View.OnClickListener mClientClick;

  public AppHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects 4 views from the layout's binding tags, because there are no includes
    // and no id table: 0 is the root, 1 the icon, 2 the time text and 3 the name text, matching
    // the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AppHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Once the views are mapped, their binding tags are cleared so they cannot be mapped a second
    // time.
    this.appNameText.setTag(null);
    this.appIcon.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.timeText.setTag(null);
    setRootTag(root);
    // listeners
    mClientClick = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the static bit (bit 2) is set here. The entry views are still refreshed, because
        // executeBindings tests the entry and static bits together with mask 0x5.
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
      // Ids 4 and 6 are this layout's variables in the shared id table; any other id returns
      // false, so a caller can tell the variable does not belong here.
      if (4 == variableId) {
          setHandler((com.rendara.bubblenotificationq.ui.history.app.AppHistoryAdapter.Listener) value);
      }
      else if (6 == variableId) {
          setEntry((com.rendara.bubblenotificationq.database.entity.NotificationSummary) value);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setHandler(com.rendara.bubblenotificationq.ui.history.app.AppHistoryAdapter.Listener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
        // Bit 1 is never tested in executeBindings; the handler is read only when a click arrives,
        // so changing it redraws nothing.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setEntry(com.rendara.bubblenotificationq.database.entity.NotificationSummary Entry) {
    this.mEntry = Entry;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking a snapshot and clearing under the lock means a setter that runs during this pass
        // sets a fresh bit and schedules another pass, instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxEntryPath = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxEntryTitle = null;
    int entryCount = 0;
    com.rendara.bubblenotificationq.database.entity.NotificationSummary entry = mEntry;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxEntryCount = null;

    // Mask 0x5 is entry (bit 0) plus static (bit 2). With a null entry, count stays 0, so the name
    // view shows "0" and setNotificationIcon receives a null path and title.
    if ((dirtyFlags & 0x5L) != 0) {
        if (entry != null) {
            entryCount = entry.getCount();
            androidxDatabindingViewDataBindingSafeUnboxEntryPath = entry.getPath();
            androidxDatabindingViewDataBindingSafeUnboxEntryTitle = entry.getTitle();
        }
        // Converts the int for the text view; for example, a count of 12 becomes the string "12".
        androidxDatabindingViewDataBindingSafeUnboxEntryCount = String.valueOf(entryCount);

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appNameText, androidxDatabindingViewDataBindingSafeUnboxEntryCount);
            com.rendara.bubblenotificationq.ui.history.HistoryBindingsKt.setNotificationIcon(this.appIcon, androidxDatabindingViewDataBindingSafeUnboxEntryPath, androidxDatabindingViewDataBindingSafeUnboxEntryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, androidxDatabindingViewDataBindingSafeUnboxEntryTitle);
        }
    }
    // Bit 2 is set only by invalidateAll, and the listener never changes, so it is attached once
    // per invalidation.
    if ((dirtyFlags & 0x4L) != 0) {
        this.rootLayout.setOnClickListener(mClientClick);
    }
  }

  @Override
  public final void onItemClick(int clientPosition, android.view.View clientView) {
    // localize variables for thread safety
    // entry
    com.rendara.bubblenotificationq.database.entity.NotificationSummary entry = mEntry;
    // handler
    com.rendara.bubblenotificationq.ui.history.app.AppHistoryAdapter.Listener handler = mHandler;
    // handler != null
    boolean handlerJavaLangObjectNull = false;



    // Handler and entry are first copied to locals, so a concurrent setter cannot swap the handler
    // between the null check and the call; a null entry is still passed to onOpen.
    handlerJavaLangObjectNull = ((handler) != (null));
    if (handlerJavaLangObjectNull) {




        (handler).onOpen(entry);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This layout registers no observable fields, so every change is reported as unhandled.
    switch (localFieldId) {
    }
    return false;
  }

  // bit 0: entry, bit 1: handler, bit 2: static bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
