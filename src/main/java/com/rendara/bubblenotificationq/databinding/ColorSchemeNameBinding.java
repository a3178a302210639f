/*
 * Holds typed references to the color-scheme name form: a save button, a name input and its
 * surrounding input layout, plus the ColorSchemeNameViewModel bound to them. The static inflate
 * methods inflate fragment_color_scheme_name through the data binding runtime and return the
 * concrete subclass. That subclass implements setViewModel, which stores the model and schedules a
 * rebind.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemeNameViewModel;

public abstract class ColorSchemeNameBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  /**
   * Only the subclass's setViewModel writes this field. getViewModel returns it unchanged, or null
   * before any model is set.
   */
  protected ColorSchemeNameViewModel mViewModel;

  protected ColorSchemeNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, TextInputEditText nameInput, TextInputLayout nameInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
  }

  public abstract void setViewModel(@Nullable ColorSchemeNameViewModel viewModel);

  @Nullable
  public ColorSchemeNameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ColorSchemeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers do not have to supply one.
    return ColorSchemeNameBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorSchemeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ColorSchemeNameBinding>inflateInternal(inflater, com.rendara.bubblenotificationq.R.layout.fragment_color_scheme_name, root, attachToRoot, component);
  }
}
