/*
 * Abstract binding for fragment_color_scheme. It holds a scroll view, its root layout, a frame, a
 * linear settings container, nine text views and the binding of an included template layout. It
 * declares no variables, so it only gives typed access to views. The constructor links the
 * included binding to this one, so the two are bound together.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;

public abstract class ColorSchemeFragmentBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout frameContainer;

  public final LinearLayout linearContainer;

  public final NestedScrollView scrollView;

  /**
   * This is the binding of the included layout, not a view; the included views are reached through
   * its own fields.
   */
  public final ExpandedBubblesBinding templateInclude;

  /**
   * The number suffixes do not follow the order of the layout; the subclass constructor decides
   * which layout view each field holds.
   */
  public final TextView colorSchemeText1;

  public final TextView colorSchemeText2;

  public final TextView colorSchemeText3;

  public final TextView colorSchemeText4;

  public final TextView colorSchemeText5;

  public final TextView colorSchemeText6;

  public final TextView colorSchemeText7;

  public final TextView colorSchemeText8;

  public final TextView colorSchemeText9;

  protected ColorSchemeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout frameContainer, LinearLayout linearContainer,
      NestedScrollView scrollView, ExpandedBubblesBinding templateInclude, TextView colorSchemeText1,
      TextView colorSchemeText2, TextView colorSchemeText3, TextView colorSchemeText4,
      TextView colorSchemeText5, TextView colorSchemeText6, TextView colorSchemeText7,
      TextView colorSchemeText8, TextView colorSchemeText9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.scrollView = scrollView;
    this.templateInclude = templateInclude;
    // Links the included binding to this one as its container. A rebind requested by the child is
    // then handled by this binding, which runs the child's bindings in its own pass.
    setContainedBinding(this.templateInclude);
    this.colorSchemeText1 = colorSchemeText1;
    this.colorSchemeText2 = colorSchemeText2;
    this.colorSchemeText3 = colorSchemeText3;
    this.colorSchemeText4 = colorSchemeText4;
    this.colorSchemeText5 = colorSchemeText5;
    this.colorSchemeText6 = colorSchemeText6;
    this.colorSchemeText7 = colorSchemeText7;
    this.colorSchemeText8 = colorSchemeText8;
    this.colorSchemeText9 = colorSchemeText9;
  }

  /**
   * No variables need setting after inflating; the views can be used at once.
   */
  public static ColorSchemeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorSchemeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.fragment_color_scheme, root, attachToRoot, component);
  }
}
