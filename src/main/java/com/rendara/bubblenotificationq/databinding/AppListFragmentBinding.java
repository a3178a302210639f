/*
 * Abstract binding for fragment_app_list. It exposes the root ConstraintLayout, the app
 * RecyclerView, a progress bar and the search view, and holds an AppListViewModel. The subclass
 * implements setViewModel, and getViewModel returns null until it is called. The three-argument
 * inflate passes the default component to the four-argument form, which calls inflateInternal with
 * the layout id.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.manage.list.AppListViewModel;

public abstract class AppListFragmentBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView appList;

  public final ProgressBar progressBar;

  /**
   * Typed as a plain View, so a caller must cast it to reach any more specific API.
   */
  public final View searchView;

  /**
   * Read by the subclass during binding, to reach the loadingState LiveData.
   */
  protected AppListViewModel mViewModel;

  protected AppListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView appList, ProgressBar progressBar, View searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.appList = appList;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }

  public abstract void setViewModel(AppListViewModel viewModel);

  public AppListViewModel getViewModel() {
    return mViewModel;
  }

  public static AppListFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppListFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.fragment_app_list, root, attachToRoot, component);
  }
}
