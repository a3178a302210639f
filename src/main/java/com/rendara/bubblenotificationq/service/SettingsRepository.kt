package com.rendara.bubblenotificationq.service

import android.content.Context
import com.rendara.bubblenotificationq.util.PreferenceStore

/**
 * Settings the view model reads straight from the preferences.
 */
class SettingsRepository(private val context: Context) {

    /**
     * Whether replies carry the app's signature ("message_signature").
     */
    fun isReplyEnabled(): Boolean = PreferenceStore.isMessageSignature(context)
}
