/*
 * Ties the list screen's view model to its empty-state views: both the icon and the text take
 * their visibility from the model's resetVisibility LiveData. Changes are recorded in mDirtyFlags
 * under the object's lock. Bit 1 marks a new LiveData value, bit 2 a new view model and bit 4 a
 * call to invalidateAll. executeBindings copies and clears those bits, rereads the model, keeps
 * the LiveData observed in slot 0 and applies the value to both views.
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListViewModel;

public class ColorSchemeListBindingImpl extends ColorSchemeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the recycler view is looked up by id, and it lands in slot 3 of the bindings array,
        // where the constructor reads it.
        sViewsWithIds.put(R.id.rvSchemes, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ColorSchemeListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, which the constructor reads as 0 root, 1 icon, 2
        // text and 3 recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ColorSchemeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, and resetVisibility uses it as slot
        // 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyIcon.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Sets bit 4 and requests the first rebind, so the empty-state views get a visibility even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the viewModel variable, the same id passed to notifyPropertyChanged. Any other
        // id returns false, so the caller can tell the variable was not accepted.
        if (8 == variableId) {
            setViewModel((com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListViewModel) variable);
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
    public void setViewModel(@Nullable ColorSchemeListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 marks the model as replaced. requestRebind then schedules executeBindings
            // rather than running it in this call.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResetVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResetVisibility(LiveData<Integer> ViewModelResetVisibility, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks bit 1 and reports the
        // change as handled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        Integer androidxLifecycleLiveDataValueInt = null;
        androidx.lifecycle.LiveData<Integer> ViewModelResetVisibility = null;
        int androidxBindingUtilViewDataBindingSafeUnboxViewModelResetVisibilityValue = 0;
        com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListViewModel viewModel = mViewModel;

        // Mask 0x7 matches any of the three bits, so every kind of change rereads the whole
        // model-to-value chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.resetVisibility
                    ViewModelResetVisibility = viewModel.getResetVisibility();
                }
                // Registering the current LiveData, even a null one, moves the slot 0 observer
                // from the previous model's LiveData to the new one.
                updateLiveDataRegistration(0, ViewModelResetVisibility);


                if (ViewModelResetVisibility != null) {
                    // read viewModel.resetVisibility.value
                    androidxLifecycleLiveDataValueInt = ViewModelResetVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resetVisibility.value)
                androidxBindingUtilViewDataBindingSafeUnboxViewModelResetVisibilityValue = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataValueInt);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a value of 8 (View.GONE) hides both the icon and the text, and 0 shows
            // them.
            this.emptyIcon.setVisibility(androidxBindingUtilViewDataBindingSafeUnboxViewModelResetVisibilityValue);
            this.emptyText.setVisibility(androidxBindingUtilViewDataBindingSafeUnboxViewModelResetVisibilityValue);
        }
    }
}
