/*
 * Shows a premium-upgrade prompt as a dialog fragment: Upgrade opens the screen built by
 * PaymentActivity.premiumUpgradeIntent, while Later does nothing beyond the dialog's own dismissal
 * on a button press. Callers go through show(), which keys the fragment by a fixed tag.
 */
package com.rendara.bubblenotificationq.ui.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rendara.bubblenotificationq.ui.payment.base.PaymentActivity

internal class SettingsDialogs : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Premium")
        builder.setMessage("This is limited feature, you must upgrade to Premium version to use it.")
        builder.setPositiveButton("Upgrade") { di, i ->
            requireContext().startActivity(PaymentActivity.premiumUpgradeIntent(requireContext()))
        }
        builder.setNegativeButton("Later", LaterClickListener)
        return builder.create()
    }

    private object LaterClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, i: Int) {}
    }

    companion object {
        private const val TAG = "dialog_premium"

        fun show(fm: FragmentManager) {
            // Reusing the tagged fragment and showing it only when it is not added keeps repeated
            // taps from stacking a second copy; whatever is found under the tag is cast to
            // SettingsDialogs.
            var fragment = fm.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = SettingsDialogs()
            }
            // Show only when the dialog is not already added
            if (!fragment.isAdded) {
                (fragment as SettingsDialogs).show(fm, TAG)
            }
        }
    }
}
