/*
 * Wraps the app's default SharedPreferences in one singleton with a typed getter for each setting,
 * and a setter for some of them. Each accessor hard-codes its key string and the default it
 * returns when the key was never written. Every accessor goes through getPreferences, which builds
 * the SharedPreferences once and caches it in a shared field, so callers may pass any Context in
 * any order. Writes use apply, so a later read in the same process already sees the new value.
 * saveSettings copies a whole Config into the same keys, which the getters then read back.
 */
package com.rendara.bubblenotificationq.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.rendara.bubblenotificationq.config.Config

object PreferenceStore {
    /**
     * Cached instance shared by every accessor. It stays null until the first getPreferences call
     * fills it, and only that method assigns it.
     */
    private var preferences: SharedPreferences? = null

    /**
     * The voice_* keys come in pairs: an on/off flag and, for app name, title and content, a
     * volume. saveSettings writes all of them, so these defaults apply only until it first runs
     * with a non-null config.
     */
    fun isVoiceAppNameEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("voice_app_name", true)
    }

    fun getVoiceAppNameVolume(context: Context): Int {
        return getPreferences(context)!!.getInt("voice_app_name_volume", 5)
    }

    fun isVoiceTitleEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("voice_title", true)
    }

    fun getVoiceTitleVolume(context: Context): Int {
        return getPreferences(context)!!.getInt("voice_title_volume", 5)
    }

    fun isVoiceContentEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("voice_content", true)
    }

    fun getVoiceContentVolume(context: Context): Int {
        // Content volume defaults to 10, while app name and title default to 5. The stored value
        // is returned as is, with no range check.
        return getPreferences(context)!!.getInt("voice_content_volume", 10)
    }

    fun isVoiceMessageEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("voice_message", false)
    }

    fun isVoiceMessageQueueEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("voice_message_queue", false)
    }

    fun isVoiceSoundModeEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("voice_sound_mode", true)
    }

    @JvmStatic
    fun isBubbleNotificationEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("enable_bubble_notification", true)
    }

    @JvmStatic
    fun setBubbleNotificationEnabled(context: Context, enable: Boolean) {
        // apply updates the in-memory map at once and writes to disk in the background. So
        // isBubbleNotificationEnabled returns enable right after this call, even before the write
        // reaches storage.
        getPreferences(context)!!.edit().putBoolean("enable_bubble_notification", enable).apply()
    }

    fun isExitDialogDoNotShowAgain(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("exit_dialog_do_not_show_again", false)
    }

    @JvmStatic
    fun setExitDialogDoNotShowAgain(context: Context, doNotShowAgain: Boolean) {
        getPreferences(context)!!.edit().putBoolean("exit_dialog_do_not_show_again", doNotShowAgain).apply()
    }

    @JvmStatic
    fun getBubbleSize(context: Context): Int {
        return getPreferences(context)!!.getInt("bubble_size", 56)
    }

    @JvmStatic
    fun setBubbleSize(context: Context, newSize: Int) {
        getPreferences(context)!!.edit().putInt("bubble_size", newSize).apply()
    }

    @JvmStatic
    fun getBubbleOpacity(context: Context): Int {
        // Opacity is read here and written only by saveSettings; the default is 90.
        return getPreferences(context)!!.getInt(
            "bubble_opacity",
            90
        )
    }

    fun getSendCount(context: Context): Int {
        return getPreferences(
            context
        )!!.getInt("send_count", 0)
    }

    /**
     * Private, so the counter changes only through incrementSendCount.
     */
    private fun setSendCount(context: Context, count: Int) {
        if (getPreferences(context) != null) {
            getPreferences(context)!!.edit()?.putInt("send_count", count)?.apply()
        }
    }

    /**
     * Reads the stored count and writes it back plus one. For example, a count never set reads as
     * 0 and stores 1, and a stored 4 becomes 5. The read and the write are two separate calls, not
     * one atomic step.
     */
    fun incrementSendCount(context: Context) {
        val sendCount = getSendCount(context)
        setSendCount(context, sendCount + 1)
    }

    @JvmStatic
    fun setExitDialogLastTime(context: Context, time: Long) {
        getPreferences(context)!!.edit().putLong("exit_dialog_last_time", time).apply()
    }

    fun getExitDialogLastTime(context: Context): Long {
        // Returns 0 when no exit dialog time has been stored.
        return getPreferences(context)!!.getLong("exit_dialog_last_time", 0)
    }

    @JvmStatic
    fun isRemoveNotification(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("remove_notification", true)
    }

    fun getServiceState(context: Context): Int {
        // Callers get -1 before any setServiceState call, which keeps it apart from every state
        // they store, as long as they never store -1 themselves.
        return getPreferences(context)!!.getInt("service_state", -1)
    }

    fun setServiceState(context: Context, state: Int) {
        if (getPreferences(context) != null) {
            getPreferences(context)!!.edit()?.putInt("service_state", state)?.apply()
        }
    }

    @JvmStatic
    fun isNotificationFilterEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("notification_filter", false)
    }


    @JvmStatic
    fun isDimEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("dim", false)
    }

    @JvmStatic
    fun isDoubleEnterEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean(
            "double_enter",
            true
        )
    }

    @JvmStatic
    fun isDefaultLanguage(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("default_language", false)
    }

    /**
     * lock_window_mode is stored as a String, since saveSettings uses putString, so it must never
     * be written with another type: SharedPreferences.getString throws ClassCastException on a
     * value of another type. The elvis turns the nullable platform return into the same "0"
     * default.
     */
    fun getLockWindowMode(context: Context): String {
        return getPreferences(context)!!.getString(
            "lock_window_mode",
            "0"
        ) ?: "0"
    }

    fun isShowFlyView(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("show_fly_view", true)
    }

    fun isLowNotificationEnabled(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("low_notification", false)
    }

    fun isRemoveBubbleWhenDismiss(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("remove_bubble_when_dismiss", true)
    }

    fun isRemoveBubbleWhenAction(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("remove_bubble_when_action", false)
    }

    fun isRemoveNotificationWhenCloseBubble(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("remove_notification_when_close_bubble", true)
    }

    fun isRemoveNotificationWhenSendReply(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("remove_notification_when_send_reply", true)
    }

    /**
     * Uses the same String storage as lock_window_mode, with "1" as the fallback both when the key
     * is absent and when getString yields null.
     */
    fun getHistoryTime(context: Context): String {
        return getPreferences(context)!!
            .getString("history_time", "1") ?: "1"
    }

    fun isUnreadNotificationCount(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("unread_notification_count", true)
    }

    @JvmStatic
    fun isTransparent(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean(
            "transparent",
            false
        )
    }

    fun isUseIntentAction(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("use_intent_action", false)
    }

    @JvmStatic
    fun getThemeMode(context: Context): Int {
        return getPreferences(context)!!.getInt("theme_mode", 1)
    }

    fun setThemeMode(context: Context, mode: Int) {
        getPreferences(context)!!.edit()
            .putInt("theme_mode", mode)
            .apply()
    }

    /**
     * The start and end times default to 360 and 1080 and are plain ints. Nothing here checks that
     * the start lies before the end.
     */
    fun getThemeStartTime(context: Context): Int {
        return getPreferences(context)!!.getInt("theme_start_time", 360)
    }

    fun setThemeStartTime(context: Context, startTime: Int) {
        getPreferences(context)!!.edit()
            .putInt("theme_start_time", startTime)
            .apply()
    }

    fun getThemeEndTime(context: Context): Int {
        return getPreferences(context)!!.getInt("theme_end_time", 1080)
    }

    fun setThemeEndTime(context: Context, endTime: Int) {
        getPreferences(context)!!.edit()
            .putInt("theme_end_time", endTime)
            .apply()
    }

    @JvmStatic
    fun getThemeModeAutoValue(context: Context): Int {
        return getPreferences(context)!!.getInt("theme_mode_auto_value", 1)
    }

    fun setThemeModeAutoValue(context: Context, themeModeAutoValue: Int) {
        getPreferences(context)!!.edit()
            .putInt("theme_mode_auto_value", themeModeAutoValue)
            .apply()
    }

    fun setCurrentAppVersion(context: Context, versionCode: Int) {
        getPreferences(context)!!.edit().putInt("current_app_version", versionCode).apply()
    }

    fun getCurrentAppVersion(context: Context): Int {
        return getPreferences(context)!!.getInt("current_app_version", 0)
    }

    fun setCurrentScheme(context: Context, scheme: Long) {
        if (getPreferences(context) != null) {
            getPreferences(context)!!.edit()?.putLong("current_scheme", scheme)?.apply()
        }
    }

    fun getBubbleFontSize(context: Context): Int {
        return getPreferences(context)!!.getInt("bubble_font_size", 2)
    }

    /**
     * The count is kept as a String, because saveSettings stores bubbleNumber.toString(), and it
     * is parsed here. The default "10" parses to 10 and a stored "5" to 5, while a non-numeric
     * string makes Integer.parseInt throw NumberFormatException. The !! relies on getString
     * returning the non-null default when the key is absent.
     */
    fun getNumberOfBubble(context: Context): Int {
        return Integer.parseInt(
            getPreferences(context)!!.getString(
                "number_of_bubble",
                10.toString()
            )!!
        )
    }

    /**
     * Read as an int, to match the putInt of previewTime in saveSettings; the default is 3000.
     */
    fun getPreviewDuration(context: Context): Int {
        return getPreferences(context)!!.getInt("preview_duration", 3000)
    }

    fun getBottomMargin(context: Context): Int {
        return getPreferences(context)!!.getInt("bottom_margin", 24)
    }

    fun isStickToEdge(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("stick_to_edge", true)
    }

    fun isDragToClose(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("drag_to_close", true)
    }

    fun isAutoMarkAsReadWhenOpenWindow(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("auto_mark_as_read_when_open_window", false)
    }

    fun isAutoMarkAsReadWhenDrag(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("auto_mark_as_read_when_drag", false)
    }

    fun isAutoMarkAsReadWhenClose(context: Context): Boolean {
        return getPreferences(context)!!.getBoolean("auto_mark_as_read_when_close", false)
    }

    fun setLastTimeShowAd(context: Context, timeMillis: Long) {
        if (getPreferences(context) != null) {
            getPreferences(context)!!.edit()?.putLong("last_time_show_ad", timeMillis)?.apply()
        }
    }

    /**
     * The default is -1000 * 60 * 60 * 24 = -86,400,000, one day's worth of milliseconds below
     * zero. It is returned until setLastTimeShowAd stores a real time.
     */
    fun getLastTimeShowAd(context: Context): Long {
        return getPreferences(context)!!.getLong(
            "last_time_show_ad", -1000L * 60 * 60 * 24
        )
    }

    /**
     * A safe call with an elvis fallback equal to the stored default, so both a missing key and a
     * null instance yield false.
     */
    fun isNoHistory(context: Context): Boolean {
        return getPreferences(context)?.getBoolean("no_history", false) ?: /*default value*/false
    }

    fun isMessageSignature(context: Context): Boolean {
        // Follows the same pattern as isNoHistory, but both fallbacks are true.
        return getPreferences(context)?.getBoolean("message_signature", true) ?: /*default value*/true
    }

    /***
     * Writes every setting of [config] to the preferences; does nothing when it is null.
     */
    @JvmStatic
    fun saveSettings(context: Context, config: Config?) {
        if (config != null) {
            // All keys go into one Editor and a single apply, so readers in this process see the
            // whole new set at once rather than a partial mix. Each key's string and value type
            // must match its getter above: String for lock_window_mode, history_time and
            // number_of_bubble, and Int or Boolean elsewhere. Otherwise later reads throw
            // ClassCastException. Keys not written here keep their current values, such as
            // send_count, service_state, bubble_font_size, current_app_version, current_scheme and
            // the exit dialog and ad times.
            getPreferences(context)!!.edit()
                .putBoolean(
                    "enable_bubble_notification",
                    config.bubbleNotificationEnabled
                )
                .putBoolean("notification_filter", config.notificationFilterEnabled)
                .putBoolean("remove_notification", config.removeDefaultNotification)
                .putBoolean(
                    "remove_bubble_when_dismiss",
                    config.removeBubbleWhenDismiss
                )
                .putBoolean(
                    "remove_notification_when_close_bubble",
                    config.removeNotificationWhenCloseBubble
                )
                .putBoolean(
                    "remove_bubble_when_action",
                    config.removeBubbleWhenSendAction
                )
                .putBoolean(
                    "remove_notification_when_send_reply", config.removeNotificationWhenSendReply
                )
                .putBoolean("double_enter", config.doubleTapToSend)
                .putBoolean("low_notification", config.lowNotification)
                .putString("lock_window_mode", config.lockWindow)
                .putString("history_time", config.historyTime)
                .putBoolean(
                    "unread_notification_count",
                    config.showUnreadNotificationCount
                )
                .putInt("bubble_size", config.bubbleSize)
                .putBoolean(
                    "transparent",
                    config.transparentWindow
                )
                .putBoolean("dim", config.dimOutside)
                .putBoolean(
                    "use_intent_action",
                    config.useIntentAction
                )
                .putInt("theme_mode", config.themeMode)
                .putInt("theme_mode_auto_value", config.themeModeAutoValue)
                .putInt("theme_start_time", config.themeStartTime)
                .putInt("theme_end_time", config.themeEndTime)
                .putInt("bubble_opacity", config.bubbleOpacity)
                .putString("number_of_bubble", config.bubbleNumber.toString())
                .putBoolean("show_fly_view", config.showFlyView)
                .putInt("preview_duration", config.previewTime)
                .putBoolean("no_history", config.noHistory)
                .putBoolean("message_signature", config.messageSignature)
                .putBoolean(
                    "auto_mark_as_read_when_open_window",
                    config.markAsReadWhenOpenWindow
                )
                .putBoolean(
                    "auto_mark_as_read_when_drag",
                    config.markAsReadWhenDrag
                )
                .putBoolean(
                    "auto_mark_as_read_when_close",
                    config.markAsReadWhenClose
                )
                .putInt("bottom_margin", config.bottomMargin)
                .putBoolean("stick_to_edge", config.stickToEdge)
                .putBoolean("drag_to_close", config.dragToClose)

                .putBoolean("voice_message", config.voiceMessage)
                .putBoolean("voice_app_name", config.voiceAppName)
                .putBoolean("voice_title", config.voiceTitle)
                .putBoolean("voice_content", config.voiceContent)

                .putInt("voice_app_name_volume", config.voiceAppNameVolume)
                .putInt("voice_title_volume", config.voiceTitleVolume)
                .putInt("voice_content_volume", config.voiceContentVolume)

                .putBoolean("voice_message_queue", config.voiceMessageQueue)
                .putBoolean("voice_sound_mode", config.voiceMessageSoundMode)


                .apply()
        }
    }

    /**
     * Synchronized, so threads arriving on the first call all end up with one cached instance
     * instead of racing on the assignment. The application context is passed, so the result does
     * not depend on which Activity or Service the caller used. Once set, the field only holds the
     * value returned by getDefaultSharedPreferences.
     */
    @Synchronized
    private fun getPreferences(context: Context): SharedPreferences? {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        }
        return preferences
    }
}
