/*
 * Builds the expanded bubble binding from an inflated root view. mapBindings fills a 24-slot
 * array: the root goes in slot 0, and the 23 views registered by id in sViewsWithIds go in slots 1
 * to 23. The constructor hands these to the base class. The layout has no variables and no
 * observed fields. setVariable and onFieldChange therefore always return false, and
 * executeBindings only clears the dirty flag, so all the binding does is supply view references.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ExpandedBubblesBindingImpl extends ExpandedBubblesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to the slot the constructor reads. No id maps to 0, because that slot holds
        // the root.
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.expanded_bubbles, 1);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.titleContainer, 2);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.tvTitle, 3);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.ivClose, 4);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.titleDivider, 5);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.message_list, 6);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.action_toolbar, 7);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.llActionsContainer, 8);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.tvAction3, 9);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.tvAction2, 10);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.tvReply, 11);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.rlInputContainer, 12);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.etReply, 13);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.hide_input, 14);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.ivSend, 15);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.headerDivider, 16);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.headerContainer, 17);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.ivIcon, 18);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.tvAppName, 19);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.tvTime, 20);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.ivOpenHistory, 21);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.ivOpen, 22);
        sViewsWithIds.put(com.rendara.bubblenotificationq.R.id.ivSettings, 23);
    }

    private long mDirtyFlags = -1L;

    public ExpandedBubblesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one slot for the root plus one for each of the 23 registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ExpandedBubblesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // notificationView comes from slot 0, replyInput from slot 13 (etReply) and titleText from
        // slot 3 (tvTitle).
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[7]
            , (com.rendara.bubblenotificationq.ui.colorscheme.NotificationViewTemplate) bindings[0]
            , (EditText) bindings[13]
            , (RecyclerView) bindings[1]
            , (RelativeLayout) bindings[17]
            , (View) bindings[16]
            , (ImageView) bindings[14]
            , (ImageView) bindings[4]
            , (ImageView) bindings[18]
            , (ImageView) bindings[22]
            , (ImageView) bindings[21]
            , (ImageView) bindings[15]
            , (ImageView) bindings[23]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[6]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[2]
            , (View) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[19]
            , (TextView) bindings[11]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
        );
        // Only the root's tag is reset here. None of the id-mapped children have setTag called on
        // them.
        this.notificationView.setTag(null);
        setRootTag(root);
        // Sets bit 1, so hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Nothing is registered for observation, so no field change can ever mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is the whole rebind, because no view takes a bound value. Afterwards
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
