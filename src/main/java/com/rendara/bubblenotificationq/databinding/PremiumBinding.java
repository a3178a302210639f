/*
 * Declares the typed views of the fragment_premium layout, a purchase button, a Lottie animation
 * view and title and price labels, plus a PaymentViewModel variable. setViewModel is abstract so
 * the implementing class can record the change and refresh the views from the model's LiveData.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.payment.base.PaymentViewModel;

public abstract class PremiumBinding extends ViewDataBinding {
  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceView;

  protected PremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button purchaseButton, LottieAnimationView animation, TextView titleView, TextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseButton = purchaseButton;
    this.animation = animation;
    this.titleView = titleView;
    this.priceView = priceView;
  }

  /**
   * Source of the product and entitlement data shown by the views; when null, the labels are
   * cleared and the button is disabled.
   */
  @Nullable
  protected PaymentViewModel viewModel;

  public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_premium and returns the binding registered for that layout, cast to this
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_premium, root, attachToRoot, component);
  }
}
