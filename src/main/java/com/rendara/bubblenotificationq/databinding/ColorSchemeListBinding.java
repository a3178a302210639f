/*
 * Holds typed references to the color-scheme list layout's recycler view and empty-state icon and
 * text, plus the view model bound to them. The static inflate methods inflate the
 * fragment_color_scheme_list layout through the data binding runtime, which returns the concrete
 * subclass. That subclass implements setViewModel: it stores the model in mViewModel and schedules
 * a rebind that updates the views.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListViewModel;

public abstract class ColorSchemeListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSchemes;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  /**
   * Only the subclass's setViewModel writes this field, and getViewModel returns it unchanged, so
   * it is null until a model has been set.
   */
  protected ColorSchemeListViewModel mViewModel;

  protected ColorSchemeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSchemes, ImageView emptyIcon, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSchemes = rvSchemes;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable ColorSchemeListViewModel viewModel);

  @Nullable
  public ColorSchemeListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ColorSchemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers need no component of their own.
    return ColorSchemeListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorSchemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ColorSchemeListBinding>inflateInternal(inflater, com.rendara.bubblenotificationq.R.layout.fragment_color_scheme_list, root, attachToRoot, component);
  }
}
