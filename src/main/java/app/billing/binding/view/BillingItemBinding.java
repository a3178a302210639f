/*
 * Abstract binding for the billing_item layout: it holds the four views that a row shows and the
 * item and handler variables, and its inflate methods build the concrete subclass through the data
 * binding library.
 */
package app.billing.binding.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.billing.binding.Layout;
import app.billing.BillingAdapter;
import com.rendara.payment.data.local.entity.BillingItem;

public abstract class BillingItemBinding extends ViewDataBinding {

    /**
     * item and handler stay null until the subclass setters assign them; the subclass reads both
     * on every bind or click.
     */
    protected BillingItem item;
    protected BillingAdapter.Listener handler;

    public final ImageView icon;

    public final TextView title;

    public final TextView description;

    public final TextView price;

    protected BillingItemBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView icon, TextView title, TextView description, TextView price) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public abstract void setItem(BillingItem vm);

    public abstract void setHandler(BillingAdapter.Listener listener);

    public static BillingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BillingItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                             boolean attachToRoot, Object bindingComponent) {
        // inflateInternal resolves Layout.billing_item through DataBinderMapperImpl, which returns
        // a BillingItemBindingImpl when the root tag matches, so this cast holds for that layout.
        return (BillingItemBinding) inflateInternal(inflater, Layout.billing_item, root, attachToRoot, bindingComponent);
    }
}
