/*
 * Abstract binding for the fragment_billing layout that exposes its two RecyclerViews and the
 * SkuViewModel variable; inflate builds the concrete subclass.
 */
package app.billing.binding.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.binding.Layout;
import app.billing.SkuViewModel;

public abstract class FragmentBillingBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs; the subclass treats a null view model as an empty purchase
     * list.
     */
    protected SkuViewModel viewModel;

    public final RecyclerView billingList;

    public final RecyclerView inappList;

    protected FragmentBillingBinding(Object bindingComponent, View root, int localFieldCount,
                                     RecyclerView billingList, RecyclerView inappList) {
        super(bindingComponent, root, localFieldCount);
        this.billingList = billingList;
        this.inappList = inappList;
    }

    public abstract void setViewModel(SkuViewModel viewModel);

    public static FragmentBillingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBillingBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot, Object bindingComponent) {
        // Goes through DataBinderMapperImpl, which returns FragmentBillingBindingImpl for
        // Layout.fragment_billing when the root tag matches, so the cast holds; a tag that does
        // not match throws there.
        return (FragmentBillingBinding) inflateInternal(inflater, Layout.fragment_billing, root, attachToRoot, bindingComponent);
    }
}
