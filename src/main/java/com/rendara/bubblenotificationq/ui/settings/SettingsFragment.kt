/*
 * Shows the settings preferences and wires two of them to SettingsViewModel. The "service_state"
 * preference acts as a toggle: a tap sends a stop or start intent to NotificationService depending
 * on the current serviceState, and the serviceState observer rewrites its title and summary. The
 * smart-reply switch is gated on premium status, enabled only for premium users, and otherwise a
 * tap opens the upgrade dialog. Both observers are bound to viewLifecycleOwner, so they stop when
 * the view is destroyed.
 */
package com.rendara.bubblenotificationq.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.service.NotificationService
import com.rendara.bubblenotificationq.ui.settings.view.CustomSwitchPreference
import com.rendara.payment.data.local.entity.PremiumStatus
import timber.log.Timber

internal class SettingsFragment : PreferenceFragmentCompat() {

    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_settings, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val smartReplyPreference = findPreference<CustomSwitchPreference>(getString(R.string.pref_key_smart_reply))
        val preference = findPreference<Preference>("service_state")
        // The tap only sends the intent and shows a toast; the label follows serviceState, which
        // the view model refreshes from shared preferences. A value outside 0 to 3, such as the
        // initial -1, matches no branch, so the tap does nothing.
        preference?.setOnPreferenceClickListener {
            // States 0 and 1 stop the service, states 2 and 3 start it
            when (viewModel.serviceState.value) {
                0, 1 -> {
                    requireContext().startService(
                        NotificationService.intentFactory
                            .stopServiceIntent(requireContext())
                    )
                    Toast.makeText(
                        requireContext(),
                        R.string.settings_stop_message_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                2, 3 -> {
                    requireContext().startService(
                        NotificationService.intentFactory
                            .startServiceIntent(requireContext())
                    )
                    Toast.makeText(
                        requireContext(),
                        R.string.settings_start_message_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            true
        }

        viewModel.purchaseState.observe(viewLifecycleOwner, object : Observer<PremiumStatus?> {
            override fun onChanged(premiumStatus: PremiumStatus?) {
                // A null status counts as not premium, so the switch stays locked.
                val isPremium = premiumStatus?.isPremium ?: false
                run { smartReplyPreference?.setClickEnabled(isPremium) }
                run {
                    // Replaced on each emission so the lambda sees the latest isPremium; for a
                    // non-premium user a tap opens the upgrade dialog via childFragmentManager.
                    smartReplyPreference?.setOnPreferenceClickListener {
                        run { if (!isPremium) SettingsDialogs.show(childFragmentManager) }
                        true
                    }
                }
            }
        })
        viewModel.serviceState.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(serviceState: Int?) {
                Timber.d("service state changed, state= $serviceState")
                // 0 and 1 offer stop, 2 and 3 offer start, matching the tap handler; null keeps
                // the current labels, and any other value, such as -1, falls back to the start
                // labels.
                when (serviceState) {
                    2, 3 -> {
                        preference?.title = getString(R.string.start_service)
                        preference?.summary = getString(R.string.settings_start_service_summary)
                    }
                    0, 1 -> {
                        preference?.title = getString(R.string.stop_service)
                        preference?.summary = getString(R.string.settings_stop_service_summary)
                    }
                    null -> Unit
                    else -> {
                        preference?.title = getString(R.string.start_service)
                        preference?.summary = getString(R.string.settings_start_service_summary)
                    }
                }
            }

        })
    }

}
