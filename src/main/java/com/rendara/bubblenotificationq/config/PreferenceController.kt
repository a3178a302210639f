/*
 * Keeps one process-wide Config filled from the Room database's active color config and from
 * PreferenceStore, and hands it to one ConfigListener. The instance is built once, under a lock,
 * from the application context. Its init fills config before it registers for preference changes,
 * so no change callback can run on an unfilled Config. A change to any key in the default
 * SharedPreferences, or a call to reload, rereads every field into the same Config object and then
 * passes it to the listener. release drops the listener and stops the preference callbacks.
 */
package com.rendara.bubblenotificationq.config

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.util.PreferenceStore
import kotlinx.coroutines.runBlocking

/**
 * 配置控制器
 */
class PreferenceController private constructor(val context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        /**
         * Set at most once; getOrCreate checks isInitialized under the lock before reading it.
         */
        private lateinit var INSTANCE: PreferenceController

        fun getOrCreate(context: Context): PreferenceController {
            // The lock is on the companion object, so two threads calling at once cannot both
            // build an instance and register two preference listeners.
            synchronized(this) {
                if (!::INSTANCE.isInitialized) {
                    // Only the application context is kept, so the singleton never holds on to an
                    // Activity passed in by the first caller.
                    val appContext = context.applicationContext
                    INSTANCE = PreferenceController(appContext)
                }
                return INSTANCE
            }
        }
    }

    /**
     * Only one listener is held; assigning a new one replaces the old one. It is called after each
     * reload and after each preference change.
     */
    var listener: ConfigListener? = null
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    /**
     * Mutated in place and never replaced, so anyone holding this reference sees later reloads
     * without being notified.
     */
    val config = Config()

    init {
        loadConfig()
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    private fun loadConfig() {
        // runBlocking suspends nothing: the calling thread waits for the DAO query. This happens
        // on every path into loadConfig, namely init, reload and each preference change.
        runBlocking {
            val roomDatabase = NotificationDatabase.getInstance(context)
            val colorConfig = roomDatabase.getColorConfigDao().getActive()

            // With no active row, a default ColorConfig() is used, so colorConfig is never left
            // unset after a load.
            if (colorConfig != null) {
                config.colorConfig = colorConfig
            } else {
                config.colorConfig = ColorConfig()
            }
        }

        config.bubbleNotificationEnabled = PreferenceStore.isBubbleNotificationEnabled(context)
        config.notificationFilterEnabled = PreferenceStore.isNotificationFilterEnabled(context)
        config.shouldRemoveDefaultNotification =
            PreferenceStore.isRemoveNotification(context)

        config.bubbleSize = PreferenceStore.getBubbleSize(context)
        config.themeMode = PreferenceStore.getThemeMode(context)
        config.themeModeAutoValue = PreferenceStore.getThemeModeAutoValue(context)
        config.themeStartTime = PreferenceStore.getThemeStartTime(context)
        config.themeEndTime = PreferenceStore.getThemeEndTime(context)

        config.notificationWithReply = PreferenceStore.isNotificationFilterEnabled(context)
        config.removeDefaultNotification =
            PreferenceStore.isRemoveNotification(context)
        config.removeBubbleWhenDismiss = PreferenceStore.isRemoveBubbleWhenDismiss(context)
        config.removeNotificationWhenCloseBubble =
            PreferenceStore.isRemoveNotificationWhenCloseBubble(context)
        config.removeBubbleWhenSendAction = PreferenceStore.isRemoveBubbleWhenAction(context)
        config.removeNotificationWhenSendReply =
            PreferenceStore.isRemoveNotificationWhenSendReply(context)
        config.doubleTapToSend = PreferenceStore.isDoubleEnterEnabled(context)
        config.lowNotification = PreferenceStore.isLowNotificationEnabled(context)
        config.lockWindow = PreferenceStore.getLockWindowMode(context)
        config.historyTime = PreferenceStore.getHistoryTime(context)
        config.showUnreadNotificationCount = PreferenceStore.isUnreadNotificationCount(context)
        config.bubbleFontSize = PreferenceStore.getBubbleFontSize(context)
        config.bubbleOpacity = PreferenceStore.getBubbleOpacity(context)
        config.bubbleNumber = PreferenceStore.getNumberOfBubble(context)
        config.transparentWindow = PreferenceStore.isTransparent(context)
        config.dimOutside = PreferenceStore.isDimEnabled(context)
        config.useIntentAction = PreferenceStore.isUseIntentAction(context)
        config.showFlyView = PreferenceStore.isShowFlyView(context)
        config.previewTime = PreferenceStore.getPreviewDuration(context)
        config.noHistory = PreferenceStore.isNoHistory(context)
        config.messageSignature = PreferenceStore.isMessageSignature(context)

        config.markAsReadWhenOpenWindow = PreferenceStore.isAutoMarkAsReadWhenOpenWindow(context)
        config.markAsReadWhenDrag = PreferenceStore.isAutoMarkAsReadWhenDrag(context)
        config.markAsReadWhenClose = PreferenceStore.isAutoMarkAsReadWhenClose(context)

        config.bottomMargin = PreferenceStore.getBottomMargin(context)

        config.stickToEdge = PreferenceStore.isStickToEdge(context)
        config.dragToClose = PreferenceStore.isDragToClose(context)
        config.voiceMessage = PreferenceStore.isVoiceMessageEnabled(context)
        config.voiceAppName = PreferenceStore.isVoiceAppNameEnabled(context)
        config.voiceTitle = PreferenceStore.isVoiceTitleEnabled(context)
        config.voiceContent = PreferenceStore.isVoiceContentEnabled(context)

        config.voiceAppNameVolume = PreferenceStore.getVoiceAppNameVolume(context)
        config.voiceTitleVolume = PreferenceStore.getVoiceTitleVolume(context)
        config.voiceContentVolume = PreferenceStore.getVoiceContentVolume(context)
        config.voiceMessageQueue = PreferenceStore.isVoiceMessageQueueEnabled(context)
        config.voiceMessageSoundMode = PreferenceStore.isVoiceSoundModeEnabled(context)
    }

    /**
     * The preference callback does not fire when the database changes. Within this class, this
     * method is the only way to pick up a new active color config without a preference change.
     */
    fun reload() {
        loadConfig()
        listener?.onConfigChanged(config)
    }

    fun release() {
        listener = null
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * The key is ignored: any single change rereads every field, including the database query,
     * before notifying.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        loadConfig()
        listener?.onConfigChanged(config)
    }
}
