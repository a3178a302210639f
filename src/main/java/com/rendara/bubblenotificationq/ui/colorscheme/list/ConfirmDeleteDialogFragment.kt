/*
 * Asks the user to confirm a delete and reports the answer to its parent fragment through
 * Listener. The parent is found in onAttach, so the dialog must be shown with the parent's child
 * fragment manager. A back press or a tap outside the dialog also counts as cancel.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.list

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rendara.bubblenotificationq.R

class ConfirmDeleteDialogFragment : DialogFragment() {

    interface Listener {

        fun onDeleteCancel()

        fun onDeleteConfirm()
    }

    private var listener: Listener? = null


    companion object {
        fun show(fragmentManager: FragmentManager) {
            // Reuses an instance found under the tag and skips showing it when it is already
            // added, so a second request does not stack a second dialog.
            var fragment =
                fragmentManager.findFragmentByTag("confirmDelete")

            if (fragment == null) {
                fragment = ConfirmDeleteDialogFragment()
            }

            if (!fragment.isAdded) {
                (fragment as DialogFragment).show(fragmentManager, "confirmDelete")
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the parent does not implement Listener, listener stays null and both buttons do
        // nothing beyond closing the dialog.
        parentFragment.let {
            if (it is Listener) {
                listener = it
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.color_scheme_delete_dialog_title))

            setNegativeButton(android.R.string.cancel) { _, _ ->
                listener?.onDeleteCancel()
            }

            setPositiveButton(R.string.color_scheme_dialog_positive_button) { _, _ ->
                listener?.onDeleteConfirm()
            }
        }

        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onDeleteCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
