/*
 * Shows a color scheme row: its name in nameView, and the swatch only for a scheme whose state is
 * 1. setScheme and setListener set bits in dirtyFlags and request a rebind; executeBindings swaps
 * the bits out under the lock and redraws only what depends on changed input. One
 * PositionClickListener on the root leads to onItemClick, which hands the current scheme to the
 * listener.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rendara.bubblenotificationq.database.entity.ColorConfig;
import com.rendara.bubblenotificationq.ui.listener.PositionClickListener;
import com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListAdapter;

public class ColorSchemeListItemBindingImpl extends ColorSchemeListItemBinding implements PositionClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final View.OnClickListener onClickListener;

  /**
   * Bit 0x1 marks a scheme change, 0x2 a listener change and 0x4 a full refresh; zero means
   * nothing is pending.
   */
  private long dirtyFlags = -1L;

  public ColorSchemeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ColorSchemeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.swatch.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameView.setTag(null);
    setRootTag(root);
    // Only one view is clickable, so onItemClick does not look at the id passed here.
    this.onClickListener = new PositionClickListener(this, 1);
    // Starts with a full refresh so the click listener is attached on the first executeBindings.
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
    // Any id other than the two handled here returns false, telling the caller this layout has no
    // such variable.
    if (7 == variableId) {
      setScheme((com.rendara.bubblenotificationq.database.entity.ColorConfig) variable);
    }
    else if (4 == variableId) {
      setListener((com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListAdapter.Listener) variable);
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
  public void setScheme(@Nullable ColorConfig Scheme) {
    this.scheme = Scheme;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable ColorSchemeListAdapter.Listener Listener) {
    this.listener = Listener;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }


  @Override
  public final void onItemClick(int position, View view) {
    // listener
    ColorSchemeListAdapter.Listener listener_ = listener;
    // scheme
    ColorConfig scheme_ = scheme;
    // listener != null
    boolean listener_JavaLangObjectNull = false;

    // Reads the fields at click time, so the latest listener and scheme are used; a null scheme
    // still reaches the listener.
    listener_JavaLangObjectNull = (listener_) != (null);
    if (listener_JavaLangObjectNull) {
      listener_.onSchemeClick(scheme_);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean schemeIsActive = false;
    int schemeIsActiveViewVISIBLEViewGONE = 0;
    java.lang.String schemeName = null;
    // scheme
    ColorConfig scheme_ = scheme;

    // Mask 0x5 matches a scheme change or a full refresh; a listener change (0x2) alone needs no
    // view work because the listener is read only on click.
    if ((dirtyFlags & 0x5L) != 0) {
      if (scheme_ != null) {
        // read scheme.name
        schemeName = scheme_.getName();
        // read scheme.state (1 is the active scheme)
        schemeIsActive = scheme_.getState() == 1;
      }
        if((dirtyFlags & 0x5L) != 0) {
          if(schemeIsActive) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }
        // read scheme.state == 1 ? View.VISIBLE : View.GONE
        schemeIsActiveViewVISIBLEViewGONE = schemeIsActive ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    if ((dirtyFlags & 0x5L) != 0) {
      this.swatch.setVisibility(schemeIsActiveViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.nameView, schemeName);
    }
    // The click listener never changes, so it is attached only on a full refresh.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(onClickListener);
    }
  }
}
