/*
 * Shows a confirmation dialog about translating the app. Pressing the positive button reports
 * "translate_fragment" to the host activity through ExitDialogCallback, while the negative button
 * only dismisses. The companion show() reuses any fragment already registered under the tag, so
 * repeated calls never stack dialogs.
 */
package com.rendara.bubblenotificationq.ui.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rendara.bubblenotificationq.R

class TranslateDialogFragment : DialogFragment() {

    interface TranslateDialogListener : ExitDialogCallback

    companion object TranslateDialog {
        fun show(fm: FragmentManager, tag: String) {
            // The tag must be used only by this dialog, because a fragment found under it is cast
            // to TranslateDialogFragment.
            val f = fm.findFragmentByTag(tag) ?: TranslateDialogFragment()

            if (!f.isAdded) {
                (f as TranslateDialogFragment).show(fm, tag)
            }
        }
    }

    private var listener: TranslateDialogListener? = null

    private fun notifyListener() {
        listener?.onDialogPositiveClicked("translate_fragment")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host context that implements the listener receives clicks. Otherwise the positive
        // button just closes the dialog.
        if (context is TranslateDialogListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.translate_dialog_title)
            setMessage(R.string.translate_dialog_message)
            setNegativeButton(R.string.translate_dialog_negative_button, null)
            setPositiveButton(R.string.translate_dialog_positive_button) { _, _ ->
                notifyListener()
            }
        }

        return builder.create()
    }
}
