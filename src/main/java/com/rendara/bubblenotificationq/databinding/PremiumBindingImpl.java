/*
 * Fills the premium purchase screen from a PaymentViewModel that exposes two LiveData values, one
 * for the product's billing details and one for the current entitlement. Each executeBindings
 * reads the model, registers both LiveData objects in local field slots 0 and 1, and updates the
 * button and labels from their current values. A new model and an emission from either LiveData
 * each set their own dirty bit and lead to a rebind.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.rendara.bubblenotificationq.BR;
import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.payment.base.PaymentTextKt;
import com.rendara.bubblenotificationq.ui.payment.base.PaymentViewModel;
import com.rendara.payment.data.local.entity.BillingItem;
import com.rendara.payment.data.local.entity.Entitlement;

public class PremiumBindingImpl extends PremiumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the logo id needs a lookup here; it fills slot 4, which becomes animation, while the
    // other views take slots 1 to 3 and the root slot 0.
    sViewsWithIds.put(R.id.logo, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 marks a purchase LiveData emission, 0x2 a billing-details emission, 0x4 a new view
   * model and 0x8 a full refresh.
   */
  private long dirtyFlags = -1L;

  public PremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PremiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves the two local field slots used by updateLiveDataRegistration.
    super(bindingComponent, root, 2
      , (android.widget.Button) bindings[3]
      , (com.airbnb.lottie.LottieAnimationView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.purchaseButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.priceView.setTag(null);
    setRootTag(root);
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
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 holds the entitlement LiveData and slot 1 the billing LiveData, matching the
    // registration order in executeBindings; returning true tells the base class the binding is
    // now dirty.
    switch (localFieldId) {
      case 0 :
        return onPremiumPurchaseChanged((LiveData<Entitlement>) object, fieldId);
      case 1 :
        return onPremiumSkuChanged((LiveData<BillingItem>) object, fieldId);
    }
    return false;
  }
  private boolean onPremiumPurchaseChanged(LiveData<Entitlement> PremiumPurchase, int fieldId) {
    // Only the BR._all field id marks the slot dirty; any other id returns false and triggers
    // nothing.
    if (fieldId == BR._all) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onPremiumSkuChanged(LiveData<BillingItem> PremiumSkuDetail, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      setViewModel((PaymentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PaymentViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelPremiumSkuDetailGetTitle = null;
    java.lang.String viewModelPremiumSkuDetailGetPrice = null;
    boolean viewModelPremiumSkuDetailIsAvailable = false;
    Entitlement viewModelPremiumPurchaseGetValue = null;
    LiveData<Entitlement> viewModelPremiumPurchase = null;
    PaymentViewModel viewModel = this.viewModel;
    BillingItem viewModelPremiumSkuDetailGetValue = null;
    LiveData<BillingItem> viewModelPremiumSkuDetail = null;

    if ((dirtyFlags & 0xfL) != 0) {

        if (viewModel != null) {
          // read viewModel.premiumPurchase
          viewModelPremiumPurchase = viewModel.getPremiumPurchase();
          // read viewModel.premiumSkuDetail
          viewModelPremiumSkuDetail = viewModel.getPremiumSkuDetail();
        }
        // Registering on every pass moves the observers to the current model's LiveData, and with
        // no model both slots get null; emissions are only observed while the binding has a
        // lifecycle owner.
        updateLiveDataRegistration(0, viewModelPremiumPurchase);
        updateLiveDataRegistration(1, viewModelPremiumSkuDetail);


        if (viewModelPremiumPurchase != null) {
          // read viewModel.premiumPurchase.getValue()
          viewModelPremiumPurchaseGetValue = viewModelPremiumPurchase.getValue();
        }
        if (viewModelPremiumSkuDetail != null) {
          // read viewModel.premiumSkuDetail.getValue()
          viewModelPremiumSkuDetailGetValue = viewModelPremiumSkuDetail.getValue();
        }


        // Mask 0xe skips the label and button reads when only the entitlement changed (0x1); for
        // example, a purchase completing redraws just the status text through bindStatusText.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModelPremiumSkuDetailGetValue != null) {
              // read viewModel.premiumSkuDetail.getValue().getTitle()
              viewModelPremiumSkuDetailGetTitle = viewModelPremiumSkuDetailGetValue.getTitle();
              // read viewModel.premiumSkuDetail.getValue().getCanPurchase()
              viewModelPremiumSkuDetailIsAvailable = viewModelPremiumSkuDetailGetValue.getCanPurchase();
              // read viewModel.premiumSkuDetail.getValue().getPrice()
              viewModelPremiumSkuDetailGetPrice = viewModelPremiumSkuDetailGetValue.getPrice();
            }
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // With no billing item yet, the button is disabled and both labels are set to null.
      this.purchaseButton.setEnabled(viewModelPremiumSkuDetailIsAvailable);
      TextViewBindingAdapter.setText(this.titleView, viewModelPremiumSkuDetailGetTitle);
      TextViewBindingAdapter.setText(this.priceView, viewModelPremiumSkuDetailGetPrice);
    }
    // Runs for every change, since the status text depends on both the billing item and the
    // entitlement.
    if ((dirtyFlags & 0xfL) != 0) {
      PaymentTextKt.bindStatusText(this.purchaseButton, viewModelPremiumSkuDetailGetValue, viewModelPremiumPurchaseGetValue);
    }
  }
}
