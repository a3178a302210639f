/*
 * Binds one BillingItem to a card row and forwards card clicks to a BillingAdapter.Listener. Each
 * setter stores its variable, sets a dirty bit under the object lock and requests a rebind.
 * executeBindings later copies and clears the bits and, when the item changed or a full rebind is
 * pending, pushes the texts, icon, colour, alpha and clickability into the views. The click
 * listener built in the constructor receives this object as its ClickListener.Listener.
 */
package app.billing.binding.view;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.billing.binding.ColorIds;
import app.billing.binding.ViewTypeIds;
import app.billing.binding.generated.callback.ClickListener;
import app.billing.BillingAdapter;
import app.billing.SkuIconsKt;
import com.rendara.payment.data.local.entity.BillingItem;

public class BillingItemBindingImpl extends BillingItemBinding implements ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout container;
    private final CardView cardView;
    private final View.OnClickListener clickListener;

    /**
     * Bits: 0x1 item set, 0x2 handler set, 0x4 full rebind. 0x8 to 0x40 record which branch of
     * canPurchase was taken. The invalidateAll() call in the constructor replaces this -1 with 0x4.
     */
    private long dirtyFlags = -1L;

    public BillingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    /**
     * Slots from mapBindings: 0 card, 1 container, 2 description, 3 price, 4 icon, 5 title; the
     * public constructor sized the array at 6.
     */
    private BillingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );


        // mapBindings found these views through their tags; clearing the tags leaves each view's
        // tag free, and setRootTag then attaches this binding to the root.
        this.icon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.title.setTag(null);
        this.description.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // invalidate everything
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell that the variable is not part of this
        // layout; a value of the wrong type throws ClassCastException at the cast.
        if (ViewTypeIds.ID_BILLING_ITEM == variableId) {
            setItem((BillingItem) variable);
        } else if (ViewTypeIds.ID_FRAGMENT_BILLING == variableId) {
            setHandler((BillingAdapter.Listener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(BillingItem item) {

        // Only the dirty bit is written under the lock, and requestRebind schedules
        // executeBindings instead of running it here.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ViewTypeIds.ID_BILLING_ITEM);
        super.requestRebind();
    }

    @Override
    public void setHandler(BillingAdapter.Listener listener) {
        this.handler = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewTypeIds.ID_FRAGMENT_BILLING);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int item, View gridLayout){

        // The item and handler are read when the click happens, so a handler set after binding
        // still gets clicks; the int argument is ignored, a missing handler drops the click, and a
        // null item is passed on unchanged.
        BillingItem item1 = this.item;
        BillingAdapter.Listener handler1 = this.handler;
        boolean flag = handler1 != null;
        if (flag) {

            handler1.onPurchaseClick(item1);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means that a setter called while this
        // pass runs marks a new pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BillingItem item = this.item;

        java.lang.String itemPrice = null;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        boolean itemIsRss = false;
        int cardViewCardBackgroundColor = 0;
        float containerAlpha = 0f;
        java.lang.String itemJavaLangStringConstant = null;

        // Mask 0x5 means the item changed or a full rebind is pending; a handler change alone
        // (0x2) redraws nothing, because onItemClick reads the handler directly.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // The local names do not match their getters: getDescription fills itemPrice,
                // getTitle fills itemDescription and getPrice fills itemJavaLangStringConstant,
                // and the setText calls below pair them back with title, description and price.
                itemPrice = item.getDescription();
                itemIsRss = item.getCanPurchase();
                itemDescription = item.getTitle();
                itemJavaLangStringConstant = item.getPrice();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // itemIsRss holds getCanPurchase(); with a null item it stays false, so the row is
                // drawn as not purchasable.
                if (itemIsRss) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            // Example: canPurchase false gives the disabled colour, alpha 0.5, a card that is not
            // focusable and a click listener passed with clickable false; true gives the normal
            // colour and alpha 1.0.
            cardViewCardBackgroundColor = getColorFromResource(cardView,
                    itemIsRss ? ColorIds.billing_item_background_color : ColorIds.billing_item_background_color_disabled);
            // disabled items are shown half transparent
            containerAlpha = itemIsRss ? 1.0f : 0.5f;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            SkuIconsKt.setIcon(this.icon, item);
            this.cardView.setFocusable(itemIsRss);
            this.cardView.setCardBackgroundColor(cardViewCardBackgroundColor);
            ViewBindingAdapter.setOnClick(this.cardView, this.clickListener, itemIsRss);
            TextViewBindingAdapter.setText(this.title, itemDescription);
            TextViewBindingAdapter.setText(this.description, itemPrice);
            TextViewBindingAdapter.setText(this.price, itemJavaLangStringConstant);
            // Alpha is applied only when getBuildSdkInt() is 11 or more. Otherwise the container
            // keeps its earlier alpha.
            if (getBuildSdkInt() >= 11) {
                this.container.setAlpha(containerAlpha);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction on, since invalidateAll leaves 0x4 set until the first
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops the other bits, but 0x4 alone passes the 0x5 mask,
            // so everything is rebound.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
