/*
 * Binds one notification-history row to a NotificationPackage entry and a HistoryActions handler.
 * Setting either one marks a dirty bit and requests a rebind. executeBindings writes the entry's
 * count as text into titleText and passes the entry's package name to the HistoryBindingsKt
 * setters for iconImage and timeText. The row's click listener is a PositionClickListener holding
 * this binding as its callback. onItemClick reads the handler and entry current at click time and
 * passes the entry to onOpenNotification.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rendara.bubblenotificationq.ui.listener.PositionClickListener;

public class HistoryItemBinding extends NotificationHistoryItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, so all four slots come from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Created once in the constructor. It is attached to the root only in a pass where bit 4 is
     * set.
     */
    @Nullable
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;

    public HistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the entry's own fields are not observed. A change inside
        // an entry shows only after setEntry is called again.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Built after setRootTag and before invalidateAll, so the first executeBindings finds it
        // ready to attach.
        this.clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the handler and id 6 is the entry, the same ids given to notifyPropertyChanged.
        // Any other id returns false.
        if (4 == variableId) {
            setHandler((com.rendara.bubblenotificationq.ui.history.NotificationAdapter.HistoryActions) variable);
        }
        else if (6 == variableId) {
            setEntry((com.rendara.bubblenotificationq.database.entity.NotificationPackage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable com.rendara.bubblenotificationq.ui.history.NotificationAdapter.HistoryActions Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 2 requests a rebind but no view update, since no mask in executeBindings
            // includes it. The handler is only read when the row is clicked.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setEntry(@Nullable com.rendara.bubblenotificationq.database.entity.NotificationPackage Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 1 refreshes the count, icon and name on the next executeBindings.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // handler
        com.rendara.bubblenotificationq.ui.history.NotificationAdapter.HistoryActions handler = this.mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // entry
        com.rendara.bubblenotificationq.database.entity.NotificationPackage entry = this.mEntry;

        // When no handler is set, a click does nothing. When one is set, the entry is passed to it
        // even if it is null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.onOpenNotification(entry);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stringValueOfEntryCount = null;
        com.rendara.bubblenotificationq.database.entity.NotificationPackage entry = this.mEntry;
        int entryCount = 0;
        java.lang.String entryPackageName = null;

        // Mask 0x5 covers a new entry (bit 1) and invalidateAll (bit 4), but not a handler change.
        if ((dirtyFlags & 0x5L) != 0) {



                if (entry != null) {
                    // read entry.packageName
                    entryPackageName = entry.getPackageName();
                    // read entry.count
                    entryCount = entry.getCount();
                }


                // read String.valueOf(entry.count)
                stringValueOfEntryCount = java.lang.String.valueOf(entryCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, stringValueOfEntryCount);
            com.rendara.bubblenotificationq.ui.history.HistoryBindingsKt.setAppIcon(this.iconImage, entryPackageName);
            com.rendara.bubblenotificationq.ui.history.HistoryBindingsKt.setAppName(this.timeText, entryPackageName);
        }
        // Only invalidateAll sets bit 4, so the listener is attached on the first pass and after
        // any later full invalidation, not on every entry change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.clickCallback);
        }
    }
}
