/*
 * Settings screen that inflates the voice message preferences from their XML resource, starting at
 * the host's root key.
 */
package com.rendara.bubblenotificationq.ui.tts

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.rendara.bubblenotificationq.R

class VoiceMessageFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_voice_message, rootKey)
    }

}
