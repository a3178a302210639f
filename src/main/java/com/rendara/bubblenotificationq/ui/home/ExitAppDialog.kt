/*
 * Shows one of several dialogs chosen by a tag string and reports each button press or cancel to
 * the host activity, passing that tag along. The tag travels in the arguments bundle set by show
 * and is read in onCreate. onCreateDialog then uses it to pick the title, message and button
 * texts, and every listener call echoes it. onAttach takes the listener from the host context and
 * records the show time, which shouldShowExitDialog later compares against a minimum interval.
 */
package com.rendara.bubblenotificationq.ui.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.rendara.bubblenotificationq.BuildConfig
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.util.PreferenceStore

class ExitAppDialog : DialogFragment() {

  /**
   * Defaults to empty when no arguments are set; an empty or unknown tag falls through to the else
   * branches of the resource lookups.
   */
  private var tag: String = ""
  /**
   * Stays null when the host does not implement ExitAppDialogListener, and then every click and
   * cancel is dropped.
   */
  private var listener: ExitAppDialogListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    tag = arguments?.getString("tag") ?: ""
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Use the Builder class for convenient dialog construction
    val builder = AlertDialog.Builder(requireContext())
    // Each button maps to its own listener callback, but the neutral label is the same for every
    // tag.
    builder.setTitle(getTitleRes(tag))
      .setMessage(getMessageRes(tag))
      .setNegativeButton(getNegativeButtonRes(tag)
      ) { _, _ -> notifyCancelled() }.setPositiveButton(getPositiveButtonRes(tag)
      ) { _, _ -> notifyPositive() }.setNeutralButton(R.string.exit_app_confirm_dialog_neutral_button
      ) { _, _ -> notifyNeutral() }
      .setCancelable(true)
    // Create the AlertDialog object and return it
    val dialog = builder.create()
    // With setCancelable(true), both the back key and an outside touch end in onCancel, which is
    // reported like the negative button.
    dialog.setCanceledOnTouchOutside(true)
    return dialog
  }

  private fun getTitleRes(tag: String) =
    when (tag) {
      "rate_app_fragment" -> R.string.rate_dialog_title
      "feedback_app_fragment" -> R.string.feedback_dialog_title
      "exit_app_fragment" -> R.string.exit_app_confirm_dialog_title
      else -> R.string.exit_app_confirm_dialog_message
    }

  private fun getMessageRes(tag: String): Int {
    return when (tag) {
      "rate_app_fragment" -> R.string.rate_dialog_message
      "feedback_app_fragment" -> R.string.feedback_dialog_message
      "exit_app_fragment" -> R.string.exit_app_confirm_dialog_message
      else -> R.string.exit_app_confirm_dialog_message
    }
  }

  private fun getPositiveButtonRes(tag: String) =
    when (tag) {
      "rate_app_fragment" -> R.string.rate_dialog_positive_button
      "feedback_app_fragment" -> R.string.feedback_dialog_positive_button
      "exit_app_fragment" -> R.string.exit_app_confirm_dialog_positive_button
      else -> R.string.exit_app_confirm_dialog_positive_button
    }

  private fun getNegativeButtonRes(tag: String) =
    when (tag) {
      "rate_app_fragment" -> R.string.rate_dialog_negative_button
      "feedback_app_fragment" -> R.string.feedback_dialog_negative_button
      "exit_app_fragment" -> R.string.exit_app_confirm_dialog_negative_button
      else -> R.string.exit_app_confirm_dialog_negative_button
    }

  private fun notifyCancelled() {
    listener?.onExitDialogCancelled(tag)
  }

  private fun notifyPositive() {
    listener?.onDialogPositiveClicked(tag)
  }

  private fun notifyNeutral() {
    listener?.onExitDialogNeutralClicked(tag)
  }

  /**
   * Runs on every attach, including after the host activity is recreated, so the stored last-show
   * time is refreshed each time.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is ExitAppDialogListener) {
      listener = context
    }
    //save last time show dialog
    PreferenceStore.setExitDialogLastTime(context, System.currentTimeMillis())
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    listener?.onExitDialogCancelled(tag)
  }

  interface ExitAppDialogListener : ExitDialogCallback {
    fun onExitDialogCancelled(tag: String)
    fun onExitDialogNeutralClicked(tag: String)
  }

  companion object {
    /**
     * Returns true only when all three checks pass: the user has not chosen do-not-show-again, and
     * at least EXIT_DIALOG_MIN_TIME_INTERVAL ms have passed since the last show and since the last
     * install or update. For example, with an interval of 1000 and a last show 400 ms ago, the
     * second check fails and the result is false.
     */
    fun shouldShowExitDialog(context: Context): Boolean {
      val lastUpdateTime = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
      val doNotShowAgain = PreferenceStore.isExitDialogDoNotShowAgain(context)
      val doNotShowMoreThanOnePerDay =
        System.currentTimeMillis() - PreferenceStore.getExitDialogLastTime(context) >= BuildConfig.EXIT_DIALOG_MIN_TIME_INTERVAL
      val openYouAppAfterUpdate =
        System.currentTimeMillis() - lastUpdateTime >= BuildConfig.EXIT_DIALOG_MIN_TIME_INTERVAL
      return !doNotShowAgain && doNotShowMoreThanOnePerDay && openYouAppAfterUpdate
    }

    /**
     * Reuses any fragment already registered under the tag, so an added dialog is not shown twice;
     * the cast assumes that fragment is an ExitAppDialog.
     */
    fun show(fm: FragmentManager, tag: String) {
      val dialog = fm.findFragmentByTag(tag) ?: ExitAppDialog()
      val args = Bundle()
      args.putString("tag", tag)
      dialog.arguments = args
      if (!dialog.isAdded) {
        (dialog as ExitAppDialog).show(fm, tag)
      }
    }
  }

}
