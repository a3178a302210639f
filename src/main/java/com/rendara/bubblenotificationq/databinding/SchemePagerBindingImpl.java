/*
 * Binds the scheme pager screen, which has no variables or expressions; it only finds the pager
 * and tab views by id for the base class fields, and its refresh pass just clears the pending
 * flag.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;

public class SchemePagerBindingImpl extends SchemePagerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // R.id.schemePager fills slot 1, which becomes pager, and R.id.tabLayout fills slot 2, which
    // becomes tabs; the root takes slot 0.
    sViewsWithIds.put(R.id.schemePager, 1);
    sViewsWithIds.put(R.id.tabLayout, 2);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public SchemePagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SchemePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.viewpager2.widget.ViewPager2) bindings[1]
      , (com.google.android.material.tabs.TabLayout) bindings[2]
      );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // This layout has no variables.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // With no expressions, this bit only makes hasPendingBindings return true until the next
      // executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole refresh, because nothing in the layout depends on data.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
