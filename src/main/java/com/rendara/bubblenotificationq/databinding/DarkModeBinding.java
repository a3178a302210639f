/*
 * Gives typed, final references to the dark-mode screen's views and the DarkModeViewModel bound to
 * them. The views include four container and mark frame pairs named auto, dark, default and light;
 * start and end schedule rows with their labels and time texts; a schedule label, an
 * invalid-schedule text, a title, a divider and an apply button. The static inflate methods build
 * the screen from fragment_dark_mode through the data binding runtime and return the concrete
 * subclass, which implements setViewModel.
 */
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

public abstract class DarkModeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout autoContainer;

  @NonNull
  public final FrameLayout autoMark;

  @NonNull
  public final Button buttonApplyTheme;

  @NonNull
  public final FrameLayout darkContainer;

  @NonNull
  public final FrameLayout darkMark;

  @NonNull
  public final FrameLayout defaultContainer;

  @NonNull
  public final FrameLayout defaultMark;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout endContainer;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final FrameLayout lightContainer;

  @NonNull
  public final FrameLayout lightMark;

  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final TextView scheduleLabel;

  @NonNull
  public final RelativeLayout startContainer;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView invalidScheduleText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView startLabel;

  /**
   * Written by the subclass when a model is set, and returned as is by getViewModel. It stays null
   * before then.
   */
  protected DarkModeViewModel mViewModel;

  /**
   * The binding runtime supplies the views in this parameter order. Each one is stored in a final
   * field, so the set of views stays fixed for the binding's life.
   */
  protected DarkModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout autoContainer, FrameLayout autoMark, Button buttonApplyTheme,
      FrameLayout darkContainer, FrameLayout darkMark, FrameLayout defaultContainer,
      FrameLayout defaultMark, View dividerView, RelativeLayout endContainer, TextView endTimeText,
      FrameLayout lightContainer, FrameLayout lightMark, LinearLayout modeContainer,
      TextView scheduleLabel, RelativeLayout startContainer, TextView startTimeText,
      TextView invalidScheduleText, TextView title, TextView endLabel, TextView startLabel) {
    // _localFieldCount tells the base class how many observable fields the subclass may register
    // for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoContainer = autoContainer;
    this.autoMark = autoMark;
    this.buttonApplyTheme = buttonApplyTheme;
    this.darkContainer = darkContainer;
    this.darkMark = darkMark;
    this.defaultContainer = defaultContainer;
    this.defaultMark = defaultMark;
    this.dividerView = dividerView;
    this.endContainer = endContainer;
    this.endTimeText = endTimeText;
    this.lightContainer = lightContainer;
    this.lightMark = lightMark;
    this.modeContainer = modeContainer;
    this.scheduleLabel = scheduleLabel;
    this.startContainer = startContainer;
    this.startTimeText = startTimeText;
    this.invalidScheduleText = invalidScheduleText;
    this.title = title;
    this.endLabel = endLabel;
    this.startLabel = startLabel;
  }

  /**
   * The subclass must store the model where getViewModel can read it and schedule a rebind so the
   * views reflect the new model.
   */
  public abstract void setViewModel(@Nullable DarkModeViewModel viewModel);

  @Nullable
  public DarkModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers can inflate the screen without building
    // one.
    return DarkModeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_dark_mode into root, attaching it only when attachToRoot
    // is true, and returns the binding built for that layout.
    return ViewDataBinding.<DarkModeBinding>inflateInternal(inflater, com.rendara.bubblenotificationq.R.layout.fragment_dark_mode, root, attachToRoot, component);
  }
}
