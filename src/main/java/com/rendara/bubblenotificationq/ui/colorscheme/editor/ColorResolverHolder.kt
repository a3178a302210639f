/*
 * Maps a color scheme element and a light or dark flag to one color integer stored in a
 * ColorConfig. resolveColor picks one of two private lookups by the flag. Each lookup is a when
 * over the scheme enum that reads the matching field: the Dark-suffixed field for dark mode, the
 * plain field for light mode. Nothing is cached or stored; each call reads the config passed in,
 * so the result always reflects that object's current fields.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.editor

import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.ui.colorscheme.ColorScheme

/**
 * Has no members of its own; its only function lives in the companion object and is called as
 * ColorResolverHolder.resolveColor.
 */
class ColorResolverHolder {

    companion object {
        // Returns -1 for a scheme element without a color in the config
        fun resolveColor(
            scheme: ColorScheme,
            darkMode: Boolean,
            config: ColorConfig
        ): Int {
            // Example: darkMode true with INCOMING_BACKGROUND returns
            // config.incomingBackgroundDark, and darkMode false with the same element returns
            // config.incomingBackground.
            return when {
                darkMode -> resolveDarkColor(scheme, config)
                else -> resolveLightColor(scheme, config)
            }
        }

        private fun resolveDarkColor(scheme: ColorScheme, config: ColorConfig): Int {
            // Lists twenty elements. An element of ColorScheme that has no branch here falls to
            // the else branch and reads as -1 in dark mode, even if the config has a field for it.
            return when (scheme) {
                ColorScheme.INCOMING_BACKGROUND -> config.incomingBackgroundDark
                ColorScheme.OUTGOING_BACKGROUND -> config.outgoingBackgroundDark
                ColorScheme.INCOMING_TEXT_COLOR -> config.incomingTextColorDark
                ColorScheme.OUTGOING_TEXT_COLOR -> config.outgoingTextColorDark
                ColorScheme.CONTAINER_BACKGROUND -> config.containerBackgroundDark
                ColorScheme.APPLICATION_NAME_TEXT_COLOR -> config.applicationNameTextColorDark
                ColorScheme.NOTIFICATION_TITLE_TEXT_COLOR -> config.notificationTitleTextColorDark
                ColorScheme.NOTIFICATION_TIME_TEXT_COLOR -> config.notificationTimeTextColorDark
                ColorScheme.BUBBLE_BACKGROUND -> config.bubbleBackgroundDark
                ColorScheme.BUBBLE_TEXT_COLOR -> config.bubbleTextColorDark
                ColorScheme.PREVIEW_BACKGROUND -> config.previewBackgroundDark
                ColorScheme.PREVIEW_TEXT_COLOR -> config.previewTextColorDark
                ColorScheme.COMMON_ICON_TINT -> config.commonIconTintDark
                ColorScheme.CLOSE_ICON_TINT -> config.closeIconTintDark
                ColorScheme.REPLY_BACKGROUND -> config.replyBackgroundDark
                ColorScheme.REPLY_HINT_TEXT_COLOR -> config.replyHintTextColorDark
                ColorScheme.ACTION_TEXT_COLOR -> config.actionTextColorDark
                ColorScheme.SEND_BACKGROUND -> config.sendBackgroundDark
                ColorScheme.CLEAR_ICON_TINT -> config.clearIconTintDark
                ColorScheme.APP_ICON_BACKGROUND -> config.appIconBackgroundDark
                else -> -1
            }
        }

        private fun resolveLightColor(scheme: ColorScheme, config: ColorConfig): Int {
            // Must list the same elements as resolveDarkColor, mapped to the fields without the
            // Dark suffix. A branch present in only one lookup makes that element resolve to -1 in
            // the other mode.
            return when (scheme) {
                ColorScheme.INCOMING_BACKGROUND -> config.incomingBackground
                ColorScheme.OUTGOING_BACKGROUND -> config.outgoingBackground
                ColorScheme.INCOMING_TEXT_COLOR -> config.incomingTextColor
                ColorScheme.OUTGOING_TEXT_COLOR -> config.outgoingTextColor
                ColorScheme.CONTAINER_BACKGROUND -> config.containerBackground
                ColorScheme.APPLICATION_NAME_TEXT_COLOR -> config.applicationNameTextColor
                ColorScheme.NOTIFICATION_TITLE_TEXT_COLOR -> config.notificationTitleTextColor
                ColorScheme.NOTIFICATION_TIME_TEXT_COLOR -> config.notificationTimeTextColor
                ColorScheme.BUBBLE_BACKGROUND -> config.bubbleBackground
                ColorScheme.BUBBLE_TEXT_COLOR -> config.bubbleTextColor
                ColorScheme.PREVIEW_BACKGROUND -> config.previewBackground
                ColorScheme.PREVIEW_TEXT_COLOR -> config.previewTextColor
                ColorScheme.COMMON_ICON_TINT -> config.commonIconTint
                ColorScheme.CLOSE_ICON_TINT -> config.closeIconTint
                ColorScheme.REPLY_BACKGROUND -> config.replyBackground
                ColorScheme.REPLY_HINT_TEXT_COLOR -> config.replyHintTextColor
                ColorScheme.ACTION_TEXT_COLOR -> config.actionTextColor
                ColorScheme.SEND_BACKGROUND -> config.sendBackground
                ColorScheme.CLEAR_ICON_TINT -> config.clearIconTint
                ColorScheme.APP_ICON_BACKGROUND -> config.appIconBackground
                else -> -1
            }
        }
    }
}
