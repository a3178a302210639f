/*
 * Abstract binding for fragment_backup. It exposes the backup, restore and clear buttons, and
 * holds a BackupViewModel that the subclass's click handling calls into. The three-argument
 * inflate passes the default component to the four-argument form, which calls inflateInternal with
 * the layout id.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.backup.BackupViewModel;

public abstract class BackupFragmentBinding extends ViewDataBinding {
  public final Button backupButton;

  public final Button restoreButton;

  public final Button clearButton;

  /**
   * Stays null until setViewModel runs; until then, button clicks do nothing.
   */
  protected BackupViewModel mViewModel;

  protected BackupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backupButton, Button restoreButton, Button clearButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupButton = backupButton;
    this.restoreButton = restoreButton;
    this.clearButton = clearButton;
  }

  public abstract void setViewModel(BackupViewModel viewModel);

  public BackupViewModel getViewModel() {
    return mViewModel;
  }

  public static BackupFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BackupFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.fragment_backup, root, attachToRoot, component);
  }
}
