/*
 * Settings screen that inflates the mark-as-read preference hierarchy from its XML resource,
 * starting at whatever root key the host passes in.
 */
package com.rendara.bubblenotificationq.ui.settings.markasread

import android.os.Bundle
import androidx.annotation.Keep
import androidx.preference.PreferenceFragmentCompat
import com.rendara.bubblenotificationq.R

@Keep
class MarkAsReadFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_mark_as_read, rootKey)
    }

}
