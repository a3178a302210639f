/*
 * Settings screen that builds its preference list from the preview XML resource, starting at the
 * root key supplied by the host.
 */
package com.rendara.bubblenotificationq.ui.settings.preview

import android.os.Bundle
import androidx.annotation.Keep
import androidx.preference.PreferenceFragmentCompat
import com.rendara.bubblenotificationq.R

@Keep
class PreviewFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_preview, rootKey)
    }

}
