package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.ui.home.darkmode.DarkModeViewModel;

/**
 * Holds the twenty views of fragment_dark_mode and the DarkModeViewModel variable. A subclass
 * passes the views in and sets the model.
 */
public abstract class DarkModeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button toggleButton;

  @NonNull
  public final FrameLayout lightModeFrame;

  @NonNull
  public final FrameLayout darkModeFrame;

  @NonNull
  public final FrameLayout systemModeFrame;

  @NonNull
  public final FrameLayout autoModeFrame;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout optionsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout optionsList;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final TextView label1Text;

  @NonNull
  public final TextView label2Text;

  @NonNull
  public final TextView label3Text;

  @NonNull
  public final TextView label4Text;

  @NonNull
  public final TextView label5Text;

  protected DarkModeViewModel mViewModel;

  /**
   * Every view arrives by position, and there are eight FrameLayouts and seven TextViews among
   * them. A swapped pair of the same type still compiles but binds the wrong view, so the order
   * must match the subclass casts.
   */
  protected DarkModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerFrame, FrameLayout contentFrame, Button toggleButton,
      FrameLayout lightModeFrame, FrameLayout darkModeFrame, FrameLayout systemModeFrame,
      FrameLayout autoModeFrame, View dividerView, RelativeLayout optionsLayout, TextView titleText,
      FrameLayout footerFrame, FrameLayout bottomFrame, LinearLayout optionsList,
      TextView descriptionText, RelativeLayout summaryLayout, TextView label1Text,
      TextView label2Text, TextView label3Text, TextView label4Text, TextView label5Text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerFrame = headerFrame;
    this.contentFrame = contentFrame;
    this.toggleButton = toggleButton;
    this.lightModeFrame = lightModeFrame;
    this.darkModeFrame = darkModeFrame;
    this.systemModeFrame = systemModeFrame;
    this.autoModeFrame = autoModeFrame;
    this.dividerView = dividerView;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.footerFrame = footerFrame;
    this.bottomFrame = bottomFrame;
    this.optionsList = optionsList;
    this.descriptionText = descriptionText;
    this.summaryLayout = summaryLayout;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.label3Text = label3Text;
    this.label4Text = label4Text;
    this.label5Text = label5Text;
  }

  /**
   * This is abstract, so each subclass decides which views the model drives.
   */
  public abstract void setViewModel(@Nullable DarkModeViewModel viewModel);

  @Nullable
  public DarkModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload with the default DataBindingComponent set on DataBindingUtil.
    return DarkModeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is deprecated. The layout id decides which binding class inflateInternal
    // creates.
    return ViewDataBinding.<DarkModeBinding>inflateInternal(inflater, com.rendara.bubblenotificationq.R.layout.fragment_dark_mode, root, attachToRoot, component);
  }
}
