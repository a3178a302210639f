/*
 * Maps the 14 views of the color scheme layout, including one included template layout, and binds
 * no expressions of its own. Each pass only runs the included binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the included binding, so
 * the two stay in step.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.rendara.bubblenotificationq.R;

public class ColorSchemeFragmentBindingImpl extends ColorSchemeFragmentBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // Slot 1 (the root layout) contains one include. Its binding is stored at index 3 of the
    // 14-slot bindings array.
    sIncludes.setIncludes(1, new String[] {"template_notification_view"}, new int[] {3}, new int[] {R.layout.template_notification_view});
    sViewsWithIds = new android.util.SparseIntArray();
    // Views without binding tags are found by id and placed in slots 4 to 13. For example,
    // tvApplicationName goes to slot 9, which the constructor passes as colorSchemeText1.
    sViewsWithIds.put(R.id.settings_container, 4);
    sViewsWithIds.put(R.id.tvIncoming, 5);
    sViewsWithIds.put(R.id.tvOutgoing, 6);
    sViewsWithIds.put(R.id.tvReplyText, 7);
    sViewsWithIds.put(R.id.tvReplyHintText, 8);
    sViewsWithIds.put(R.id.tvApplicationName, 9);
    sViewsWithIds.put(R.id.tvNotificationTitle, 10);
    sViewsWithIds.put(R.id.tvNotificationPostedTime, 11);
    sViewsWithIds.put(R.id.tvBubbleText, 12);
    sViewsWithIds.put(R.id.tvPreviewText, 13);
  }

  public ColorSchemeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ColorSchemeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts show slot 0 is the scroll view at the layout root and slot 1 its child layout. A
    // local field count of 1 reserves the slot that onFieldChange watches for the included
    // binding.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[0]
        , (com.rendara.bubblenotificationq.databinding.ExpandedBubblesBinding) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout.setTag(null);
    this.frameContainer.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the include as well, so a full rebind also redraws the template views.
    templateInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here too.
    if (templateInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner on, so any LiveData in the included layout follows the same lifecycle
    // as this binding.
    templateInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeTemplateInclude((com.rendara.bubblenotificationq.databinding.ExpandedBubblesBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTemplateInclude(com.rendara.bubblenotificationq.databinding.ExpandedBubblesBinding TemplateInclude, int fieldId) {
      // Field id 0 means the included binding changed as a whole; this sets bit 0 and marks it as
      // handled.
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The bits are cleared without being read, because this layout has no expressions to
        // refresh.
        mDirtyFlags = 0;
    }
    // Runs the included binding's pending work as part of this pass.
    executeBindingsOn(templateInclude);
  }

  // bit 0: templateInclude, bit 1: static bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
