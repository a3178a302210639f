/*
 * Drives the name form from its view model: the isValid LiveData enables or disables the save
 * button, and the name LiveData sets the input's text. mDirtyFlags uses bit 1 for an isValid
 * change, bit 2 for a name change, bit 4 for a new view model and bit 8 for invalidateAll.
 * executeBindings rereads and updates only the branch whose mask matches, so a change to one
 * LiveData does not touch the other view. Both LiveData objects stay observed through slots 0 and
 * 1, which onFieldChange maps back to their dirty bits.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemeNameViewModel;

public class ColorSchemeNameBindingImpl extends ColorSchemeNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the input layout needs an id lookup, and it goes to slot 3. The root, the name
        // input and the save button fill slots 0, 1 and 2.
        sViewsWithIds.put(R.id.textInputLayout, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ColorSchemeNameBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ColorSchemeNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two observer slots: 0 for isValid and 1 for name.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[3]
        );
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 8 and requests the first rebind, so the button state and the text are applied
        // before any model change arrives.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the viewModel variable, the id also passed to notifyPropertyChanged. Other ids
        // are rejected with false.
        if (8 == variableId) {
            setViewModel((com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemeNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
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
    public void setViewModel(@Nullable ColorSchemeNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 marks both branches as stale, because a new model brings new LiveData objects
            // for both isValid and name.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 0 is cast to the
        // Boolean LiveData and slot 1 to the String LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsValid((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsValid(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsValid, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock lets a change that arrives during the
            // update set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Boolean> ViewModelIsValid = null;
        boolean viewModelIsValidBoolean = false;
        com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemeNameViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> ViewModelName = null;
        java.lang.Boolean viewModelIsValidValue = null;
        java.lang.String viewModelNameValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd combines bits 1, 4 and 8. For example, a name change alone sets bit 2, and
            // 2 & 0xd is 0, so isValid is not reread.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isValid
                    ViewModelIsValid = viewModel.getIsValid();
                }
                updateLiveDataRegistration(0, ViewModelIsValid);


                if (ViewModelIsValid != null) {
                    // read viewModel.isValid.value
                    viewModelIsValidValue = ViewModelIsValid.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isValid.value)
                viewModelIsValidBoolean = ViewDataBinding.safeUnbox(viewModelIsValidValue);
            }
            // Mask 0xe combines bits 2, 4 and 8. An isValid change alone sets bit 1, and 1 & 0xe
            // is 0, so the input text is left as it is.
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    ViewModelName = viewModel.getName();
                }
                // Registering in slot 1 swaps the observer to the current model's name LiveData,
                // or drops it when there is no model.
                updateLiveDataRegistration(1, ViewModelName);


                if (ViewModelName != null) {
                    // read viewModel.name.value
                    viewModelNameValue = ViewModelName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.saveButton.setEnabled(viewModelIsValidBoolean);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes the name into the field in one direction only. Nothing here copies typed text
            // back into the view model.
            TextViewBindingAdapter.setText(this.nameInput, viewModelNameValue);
        }
    }
}
