/*
 * Shows the progress bar while the view model's loadingState LiveData holds true, and hides it
 * otherwise. setViewModel sets bit 1 and requests a rebind. executeBindings then reads
 * loadingState, registers it as observed slot 0, and sets the progress bar's visibility. When that
 * LiveData changes, onFieldChange sets bit 0, so the next pass reads the new value. The list,
 * search view and root receive no bound values and are only exposed as fields.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.rendara.bubblenotificationq.R;

public class AppListFragmentBindingImpl extends AppListFragmentBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * These two views carry ids rather than binding tags, so this table places them at slots 2
   * (search view) and 3 (app list) of the bindings array.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.appListView, 3);
  }

  public AppListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AppListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single observer slot that executeBindings uses for
    // loadingState.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ProgressBar) bindings[1]
        , (android.view.View) bindings[2]
        );
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Id 8 is the only variable of this layout; every other id returns false.
      if (8 == variableId) {
          setViewModel((com.rendara.bubblenotificationq.ui.manage.list.AppListViewModel) value);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setViewModel(com.rendara.bubblenotificationq.ui.manage.list.AppListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingState = null;
    LiveData<java.lang.Boolean> viewModelLoadingState = null;
    com.rendara.bubblenotificationq.ui.manage.list.AppListViewModel viewModel = mViewModel;
    int viewModelLoadingStateViewGONEViewVISIBLE = 0;

    // Mask 0x7 covers loadingState, viewModel and static, so a change to any of them causes
    // loadingState to be read again.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
                // Runs even when the LiveData is null. Registering a new LiveData, or null,
                // replaces whatever slot 0 held before, so the LiveData of an earlier view model
                // stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingState = viewModelLoadingState.getValue();
                }
                // a missing value counts as false
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateJavaLangBooleanFalse = androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingState != null ? androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingState.booleanValue() : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // progress bar is shown only while loading
                viewModelLoadingStateViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateJavaLangBooleanFalse) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // For example, loadingState true gives VISIBLE. A value that is false, null or not yet set
        // gives GONE.
        this.progressBar.setVisibility(viewModelLoadingStateViewGONEViewVISIBLE);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        // Slot 0 is the loadingState LiveData registered in executeBindings.
        case 0 :
            return onChangeLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingState, int fieldId) {
      // A LiveData update arrives with field id 0, meaning the whole value changed; any other id
      // is ignored.
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  // bit 0: viewModel.loadingState, bit 1: viewModel, bit 2: static bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
