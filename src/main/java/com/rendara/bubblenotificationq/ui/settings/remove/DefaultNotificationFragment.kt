/*
 * Settings screen for remove-notification options that hides four switch preferences while the
 * remove-notification preference is on. The preferences are inflated in onCreatePreferences and
 * then looked up by key in onViewCreated. A fragment-scoped view model feeds the on/off state
 * through LiveData, so visibility updates whenever that preference changes.
 */
package com.rendara.bubblenotificationq.ui.settings.remove

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.rendara.bubblenotificationq.R

@Keep
class DefaultNotificationFragment : PreferenceFragmentCompat() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes and is cleared
     * when the fragment is finally destroyed.
     */
    private val viewModel: RemoveNotificationViewModel by viewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_remove_default_notification, rootKey)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lookups run after onCreatePreferences has inflated the hierarchy. Each result is
        // nullable because a key may be absent from the XML, and the safe calls below then skip
        // that switch.
        val removeBubbleWhenDismiss: SwitchPreferenceCompat? =
            findPreference(getString(R.string.pref_key_remove_bubble_when_dismiss))
        val removeNotificationWhenCloseBubble: SwitchPreferenceCompat? =
            findPreference(getString(R.string.pref_key_remove_notification_when_close_bubble))
        val removeBubbleWhenAction: SwitchPreferenceCompat? =
            findPreference(getString(R.string.pref_key_remove_bubble_when_action))
        val removeNotificationWhenSendReply: SwitchPreferenceCompat? =
            findPreference(getString(R.string.pref_key_remove_notification_when_send_reply))

        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed. Each switch shows only when removal is off and the
        // settings_show_remove_bubble_when_dismiss flag is true. For example, removal on hides all
        // four switches, and removal off with the flag false also hides all four.
        viewModel.removeNotificationState.observe(viewLifecycleOwner) { isRemoveNotificationEnabled ->
            removeBubbleWhenDismiss?.setVisible(
                !isRemoveNotificationEnabled
                        && resources.getBoolean(R.bool.settings_show_remove_bubble_when_dismiss)
            )
            removeNotificationWhenCloseBubble?.setVisible(
                !isRemoveNotificationEnabled
                        && resources.getBoolean(R.bool.settings_show_remove_bubble_when_dismiss)
            )
            removeBubbleWhenAction?.setVisible(
                !isRemoveNotificationEnabled
                        && resources.getBoolean(R.bool.settings_show_remove_bubble_when_dismiss)
            )
            removeNotificationWhenSendReply?.setVisible(
                !isRemoveNotificationEnabled
                        && resources.getBoolean(R.bool.settings_show_remove_bubble_when_dismiss)
            )
        }
    }

}
