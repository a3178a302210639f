/*
 * Declares the typed views and bound variables of the color_scheme_list_item row: a swatch image
 * and a name label, plus a ColorConfig scheme and a click listener. Writes go through the abstract
 * setters so the implementing class can record which variable changed and schedule a refresh; the
 * getters return the last value stored.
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

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.database.entity.ColorConfig;
import com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListAdapter;

public abstract class ColorSchemeListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView swatch;

  @NonNull
  public final TextView nameView;

  protected ColorSchemeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView swatch, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swatch = swatch;
    this.nameView = nameView;
  }

  /**
   * Row data; the implementation reads its name and state each time the views are refreshed.
   */
  @Nullable
  protected ColorConfig scheme;

  /**
   * Read only when the row is clicked; null makes clicks do nothing.
   */
  @Nullable
  protected ColorSchemeListAdapter.Listener listener;

  public abstract void setScheme(@Nullable ColorConfig scheme);

  @Nullable
  public ColorConfig getScheme() {
    return scheme;
  }

  public abstract void setListener(@Nullable ColorSchemeListAdapter.Listener listener);

  @Nullable
  public ColorSchemeListAdapter.Listener getListener() {
    return listener;
  }

  @NonNull
  public static ColorSchemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ColorSchemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates color_scheme_list_item and returns the binding the library has registered for it,
    // cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.color_scheme_list_item, root, attachToRoot, component);
  }
}
