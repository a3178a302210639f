/*
 * Sends each of three button clicks to a BackupViewModel method. Each button has its own
 * PositionClickListener with a separate id: 1 for backup, 2 for restore, 3 for clear. All three
 * call back into onItemClick, which switches on that id. The listeners are attached once, on the
 * first executeBindings after invalidateAll. Setting the view model only sets bit 0, because no
 * view shows its data; the model is read at click time.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BackupFragmentBindingImpl extends BackupFragmentBinding implements com.rendara.bubblenotificationq.ui.listener.PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private final android.view.View.OnClickListener mBackupListener;
  private final android.view.View.OnClickListener mRestoreListener;
  private final android.view.View.OnClickListener mClearListener;

  public BackupFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four views come from the binding tags: the root at 0, backup at 1, restore at 2 and clear at
    // 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private BackupFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        );
    this.backupButton.setTag(null);
    this.restoreButton.setTag(null);
    this.clearButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mBackupListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 1);
    mRestoreListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 2);
    mClearListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the static bit, the only one that executeBindings tests.
        mDirtyFlags = 0x2L;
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
      if (8 == variableId) {
          setViewModel((com.rendara.bubblenotificationq.ui.backup.BackupViewModel) value);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setViewModel(com.rendara.bubblenotificationq.ui.backup.BackupViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0 is never tested in executeBindings, so this only schedules an empty pass; the new
        // model takes effect on the next click.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

    // All three listeners are attached together, and only after a full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {
        this.backupButton.setOnClickListener(mBackupListener);
        this.restoreButton.setOnClickListener(mRestoreListener);
        this.clearButton.setOnClickListener(mClearListener);
    }
  }

  @Override
  public final void onItemClick(int clientPosition, android.view.View clientView) {
    // localize variables for thread safety
    switch(clientPosition) {
        // For example, a tap on the backup button carries id 1 and reaches backup().
        case 1: {

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // viewModel
            com.rendara.bubblenotificationq.ui.backup.BackupViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If the view model is null, the tap is silently ignored; the same check repeats in
            // each case.
            if (viewModelJavaLangObjectNull) {


                (viewModel).backup();
            }
            break;
        }
        // Case order does not matter; id 3 (clear) calls clearBackupUri.
        case 3: {

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // viewModel
            com.rendara.bubblenotificationq.ui.backup.BackupViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                (viewModel).clearBackupUri();
            }
            break;
        }
        // Id 2 (restore) calls restore().
        case 2: {

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // viewModel
            com.rendara.bubblenotificationq.ui.backup.BackupViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                (viewModel).restore();
            }
            break;
        }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is handled.
    switch (localFieldId) {
    }
    return false;
  }

  // bit 0: viewModel, bit 1: static bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
