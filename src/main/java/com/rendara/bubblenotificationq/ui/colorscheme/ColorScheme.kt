/*
 * Names each colour slot of the notification and bubble look that the editor can set. UNDEFINED is
 * the fallback when the picker dialog gets no slot. Values travel through Bundles as Serializable.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

enum class ColorScheme {
        UNDEFINED,
        INCOMING_BACKGROUND,
        OUTGOING_BACKGROUND,
        INCOMING_TEXT_COLOR,
        OUTGOING_TEXT_COLOR,
        CONTAINER_BACKGROUND,
        APPLICATION_NAME_TEXT_COLOR,
        NOTIFICATION_TITLE_TEXT_COLOR,
        NOTIFICATION_TIME_TEXT_COLOR,
        PREVIEW_BACKGROUND,
        PREVIEW_TEXT_COLOR,
        COMMON_ICON_TINT,
        CLOSE_ICON_TINT,
        ACTION_TEXT_COLOR,
        REPLY_BACKGROUND,
        REPLY_HINT_TEXT_COLOR,
        CLEAR_ICON_TINT,
        APP_ICON_BACKGROUND,
        BUBBLE_BACKGROUND,
        BUBBLE_TEXT_COLOR,
        SEND_BACKGROUND
}
