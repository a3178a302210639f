/*
 * Turns an inflated root view into the generated binding for one of two billing layouts.
 * getDataBinder looks the layout id up in LAYOUT_ID_MAP, checks that the root view's tag names the
 * same layout, and constructs BillingItemBindingImpl or FragmentBillingBindingImpl. getLayoutId
 * maps the same tag strings back to layout ids. collectDependencies adds the base adapters mapper
 * so that the layouts it knows also resolve, and convertBrIdToString names the variable ids from
 * ViewTypeIds.
 */
package app.billing.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.binding.view.BillingItemBindingImpl;
import app.billing.binding.view.FragmentBillingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps layout resource ids to the local case numbers 1 and 2. An unknown layout reads back as
     * 0, so getDataBinder returns null for it.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(2);

    static {
        LAYOUT_ID_MAP.put(Layout.billing_item, 1);
        LAYOUT_ID_MAP.put(Layout.fragment_billing, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag throws instead of returning null, so a view that was not inflated from a
            // tagged layout fails at once.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The layout id and the tag must agree: a billing_item id paired with the tag
                    // "layout/fragment_billing_0" throws IllegalArgumentException instead of
                    // building either binding.
                    if ("layout/billing_item_0".equals(tag)) {
                        return new BillingItemBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for billing_item is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_billing_0".equals(tag)) {
                        return new FragmentBillingBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_billing is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] is never read out of
        // range.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Runs the tag checks of getDataBinder in reverse; an unknown or null tag gives 0, because
        // equals on a string literal is false for null.
        if ("layout/billing_item_0".equals(tag)) {
            return Layout.billing_item;
        }
        if ("layout/fragment_billing_0".equals(tag)) {
            return Layout.fragment_billing;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case ViewTypeIds.ID_NONE:
                return "_all";
            // ID_BILLING_ITEM names the item variable and ID_FRAGMENT_BILLING names the handler
            // variable, the same ids that BillingItemBindingImpl.setVariable dispatches on; any
            // other id returns null.
            case ViewTypeIds.ID_BILLING_ITEM:
                return "item";
            case ViewTypeIds.ID_FRAGMENT_BILLING:
                return "handler";
        }
        return null;
    }
}
