/*
 * Shows or hides the in-app purchase list and its label depending on whether the view model's
 * purchases LiveData holds any items. setViewModel and the LiveData change callback set dirty
 * bits. executeBindings reads the bits, registers the observer on the current LiveData and sets
 * both views to VISIBLE or GONE. billingList is not touched by these bindings.
 */
package app.billing.binding.view;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.binding.Id;
import app.billing.binding.ViewTypeIds;
import app.billing.SkuViewModel;
import com.rendara.payment.data.local.entity.BillingItem;

import java.util.List;

public class FragmentBillingBindingImpl extends FragmentBillingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id listInappView goes to slot 3, which the constructor passes on as
        // billingList; slot 2 becomes inappList.
        sViewsWithIds.put(Id.listInappView, 3);
    }

    private final ConstraintLayout rootLayout;
    private final TextView listInappText;

    /**
     * Bits: 0x1 purchases LiveData changed, 0x2 view model set, 0x4 full rebind. 0x8 and 0x10
     * record the empty and non-empty branches.
     */
    private long dirtyFlags;

    public FragmentBillingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private FragmentBillingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observed slot 0, which executeBindings fills with the
        // purchases LiveData.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[2]
        );
        // Overwritten with 0x4 by the invalidateAll() call at the end of the constructor.
        this.dirtyFlags = -1L;

        this.inappList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listInappText = (TextView) bindings[1];
        this.listInappText.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the view model can only be supplied through setViewModel.
        return false;
    }

    @Override
    public void setViewModel(SkuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so every other slot is ignored.
                return onChangeItems((LiveData<List<BillingItem>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(LiveData<List<BillingItem>> items, int fieldId) {
        // Only a whole-value change (ID_NONE) sets the purchases bit and returns true; other field
        // ids leave the flags alone.
        if (fieldId == ViewTypeIds.ID_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means that a change arriving mid-pass sets
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SkuViewModel vm = this.viewModel;

        int inappListVisibleGoneInappListViewModelItemsSizeInt0617 = 0;
        LiveData<List<BillingItem>> viewModelItems = null;
        int inappListListSizeInt0 = 0;
        boolean inappListViewModelItemsSizeInt0617 = false;
        int listInappTextVisibleGoneInappListViewModelItemsSizeInt0617 = 0;
        List<BillingItem> inappListList = null;
        // Mask 0x7 covers all three causes, so a new view model, a new LiveData value or a full
        // rebind each recompute visibility.
        if ((dirtyFlags & 0x7L) != 0) {


            // A null view model leaves viewModelItems null; registering null in slot 0 then stops
            // observing any earlier LiveData.
            if (vm != null) {
                viewModelItems = vm.getPurchases();
            }
            // observe the purchases LiveData
            updateLiveDataRegistration(0, viewModelItems);


            if (viewModelItems != null) {
                inappListList = viewModelItems.getValue();
            }

            // A LiveData that has no value yet and a missing LiveData both count as size 0.
            if (inappListList != null) {
                inappListListSizeInt0 = inappListList.size();
            }

            // Example: two purchases give size 2, then true, then VISIBLE for both views; an empty
            // or null list gives 0, then false, then GONE.
            inappListViewModelItemsSizeInt0617 = (inappListListSizeInt0) > (0);
            if ((dirtyFlags & 0x7L) != 0) {
                if (inappListViewModelItemsSizeInt0617) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // list and its label are only shown when there are purchases
            inappListVisibleGoneInappListViewModelItemsSizeInt0617 = ((inappListViewModelItemsSizeInt0617) ? (View.VISIBLE) : (View.GONE));
            listInappTextVisibleGoneInappListViewModelItemsSizeInt0617 = ((inappListViewModelItemsSizeInt0617) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views share one condition, so the label is never shown without the list.
            this.inappList.setVisibility(inappListVisibleGoneInappListViewModelItemsSizeInt0617);
            this.listInappText.setVisibility(listInappTextVisibleGoneInappListViewModelItemsSizeInt0617);
        }
    }
}
