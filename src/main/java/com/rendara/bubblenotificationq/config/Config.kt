/*
 * Holds the app's adjustable settings as one mutable object that Gson reads from and writes to
 * JSON, and that Java serialization can also carry. Every constructor parameter has a default, so
 * on the JVM Kotlin also generates a no-argument constructor; through it Gson can build a full
 * default profile and then overwrite only the keys found in the JSON. Because this is a plain
 * class rather than a data class, equals, hashCode and toString are written by hand. All three
 * walk the same 46 properties in constructor order. Two small helpers test the string-valued
 * lockWindow setting.
 */
package com.rendara.bubblenotificationq.config

import com.google.gson.annotations.SerializedName
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import java.io.Serializable

class Config(
    @SerializedName("bubbleNotificationEnabled")
    var bubbleNotificationEnabled: Boolean = true,
    @SerializedName("notificationFilterEnabled")
    var notificationFilterEnabled: Boolean = false,
    @SerializedName("shouldRemoveDefaultNotification")
    var shouldRemoveDefaultNotification: Boolean = true,
    @SerializedName("bubbleSize")
    var bubbleSize: Int = 0,
    @SerializedName("themeMode")
    var themeMode: Int = 1,
    @SerializedName("themeModeAutoValue")
    var themeModeAutoValue: Int = 1,
    @SerializedName("themeStartTime")
    var themeStartTime: Int = 360,
    @SerializedName("themeEndTime")
    var themeEndTime: Int = 1080,

    @SerializedName("notificationWithReply")
    var notificationWithReply: Boolean = false,
    @SerializedName("removeDefaultNotification")
    var removeDefaultNotification: Boolean = true,
    @SerializedName("removeBubbleWhenDismiss")
    var removeBubbleWhenDismiss: Boolean = true,
    @SerializedName("removeNotificationWhenCloseBubble")
    var removeNotificationWhenCloseBubble: Boolean = true,
    @SerializedName("removeBubbleWhenSendAction")
    var removeBubbleWhenSendAction: Boolean = false,
    @SerializedName("removeNotificationWhenSendReply")
    var removeNotificationWhenSendReply: Boolean = true,
    @SerializedName("doubleTapToSend")
    var doubleTapToSend: Boolean = true,
    @SerializedName("lowNotification")
    var lowNotification: Boolean = false,
    @SerializedName("lockWindow")
    var lockWindow: String = "0",
    @SerializedName("historyTime")
    var historyTime: String = "1",
    @SerializedName("showUnreadNotificationCount")
    var showUnreadNotificationCount: Boolean = true,
    @SerializedName("bubbleFontSize")
    var bubbleFontSize: Int = 2,
    @SerializedName("bubbleOpacity")
    var bubbleOpacity: Int = 90,
    @SerializedName("transparentWindow")
    var transparentWindow: Boolean = false,
    @SerializedName("dimOutside")
    var dimOutside: Boolean = false,
    @SerializedName("bubbleNumber")
    var bubbleNumber: Int = 10,
    @SerializedName("useIntentAction")
    var useIntentAction: Boolean = false,
    @SerializedName("showFlyView")
    var showFlyView: Boolean = true,
    @SerializedName("previewTime")
    var previewTime: Int = 3000,
    @SerializedName("noHistory")
    var noHistory: Boolean = false,
    @SerializedName("messageSignature")
    var messageSignature: Boolean = false,
    @SerializedName("markAsReadWhenOpenWindow")
    var markAsReadWhenOpenWindow: Boolean = false,
    @SerializedName("markAsReadWhenDrag")
    var markAsReadWhenDrag: Boolean = false,
    @SerializedName("markAsReadWhenClose")
    var markAsReadWhenClose: Boolean = false,
    @SerializedName("bottomMargin")
    var bottomMargin: Int = 24,
    @SerializedName("stickToEdge")
    var stickToEdge: Boolean = true,
    @SerializedName("dragToClose")
    var dragToClose: Boolean = true,
    @SerializedName("colorConfig")
    var colorConfig: ColorConfig = ColorConfig(),
    @SerializedName("voiceMessage")
    var voiceMessage: Boolean = false,
    @SerializedName("voiceAppName")
    var voiceAppName: Boolean = true,
    @SerializedName("voiceTitle")
    var voiceTitle: Boolean = true,
    @SerializedName("voiceContent")
    var voiceContent: Boolean = true,
    @SerializedName("voiceAppNameVolume")
    var voiceAppNameVolume: Int = 5,
    @SerializedName("voiceTitleVolume")
    var voiceTitleVolume: Int = 5,
    @SerializedName("voiceContentVolume")
    var voiceContentVolume: Int = 10,
    @SerializedName("voiceMessageQueue")
    var voiceMessageQueue: Boolean = false,
    @SerializedName("voiceMessageSoundMode")
    var voiceMessageSoundMode: Boolean = true,

    var premium: Boolean = false
) : Serializable {

    // Matches only the exact string "2", so values such as " 2" or "02" give false. The default
    // "0" also gives false.
    fun isLockWindowMode2(): Boolean {
        return lockWindow == "2"
    }

    // Matches only the exact string "0", which is also the default, so a Config built without a
    // lockWindow value reports true here. Any other text, "1" included, gives false, so at most
    // one of this and isLockWindowMode2 can be true.
    fun isLockWindowMode0(): Boolean {
        return lockWindow == "0"
    }

    // Compares all 46 constructor properties, premium included. Any property added to the
    // constructor must also be added here, in hashCode and in toString; otherwise two configs that
    // differ only in that property would compare equal and print alike. colorConfig is compared
    // with ==, so that part of the result depends on ColorConfig's own equals.
    override fun equals(other: Any?): Boolean {
        // A same-reference check settles the common case of comparing an instance with itself
        // before walking the long property chain.
        if (this === other) return true
        // The is check returns false for null and for non-Config values, and it smart-casts other
        // so its properties can be read. Config is final by Kotlin default, so no subclass can
        // make this comparison give a different answer depending on which side is the receiver.
        // The && chain stops at the first property that differs.
        return other is Config && bubbleNotificationEnabled == other.bubbleNotificationEnabled
                && notificationFilterEnabled == other.notificationFilterEnabled
                && shouldRemoveDefaultNotification == other.shouldRemoveDefaultNotification
                && bubbleSize == other.bubbleSize
                && themeMode == other.themeMode
                && themeModeAutoValue == other.themeModeAutoValue
                && themeStartTime == other.themeStartTime
                && themeEndTime == other.themeEndTime
                && notificationWithReply == other.notificationWithReply
                && removeDefaultNotification == other.removeDefaultNotification
                && removeBubbleWhenDismiss == other.removeBubbleWhenDismiss
                && removeNotificationWhenCloseBubble == other.removeNotificationWhenCloseBubble
                && removeBubbleWhenSendAction == other.removeBubbleWhenSendAction
                && removeNotificationWhenSendReply == other.removeNotificationWhenSendReply
                && doubleTapToSend == other.doubleTapToSend
                && lowNotification == other.lowNotification
                && lockWindow == other.lockWindow
                && historyTime == other.historyTime
                && showUnreadNotificationCount == other.showUnreadNotificationCount
                && bubbleFontSize == other.bubbleFontSize
                && bubbleOpacity == other.bubbleOpacity
                && transparentWindow == other.transparentWindow
                && dimOutside == other.dimOutside
                && bubbleNumber == other.bubbleNumber
                && useIntentAction == other.useIntentAction
                && showFlyView == other.showFlyView
                && previewTime == other.previewTime
                && noHistory == other.noHistory
                && messageSignature == other.messageSignature
                && markAsReadWhenOpenWindow == other.markAsReadWhenOpenWindow
                && markAsReadWhenDrag == other.markAsReadWhenDrag
                && markAsReadWhenClose == other.markAsReadWhenClose
                && bottomMargin == other.bottomMargin
                && stickToEdge == other.stickToEdge
                && dragToClose == other.dragToClose
                && colorConfig == other.colorConfig
                && voiceMessage == other.voiceMessage
                && voiceAppName == other.voiceAppName
                && voiceTitle == other.voiceTitle
                && voiceContent == other.voiceContent
                && voiceAppNameVolume == other.voiceAppNameVolume
                && voiceTitleVolume == other.voiceTitleVolume
                && voiceContentVolume == other.voiceContentVolume
                && voiceMessageQueue == other.voiceMessageQueue
                && voiceMessageSoundMode == other.voiceMessageSoundMode
                && premium == other.premium
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Folds the same properties, in the same order that equals compares them, using a 31
        // multiplier, so equal configs produce equal hashes provided ColorConfig's hashCode agrees
        // with its equals. Int arithmetic wraps on overflow rather than failing, and only the
        // resulting bit pattern matters. Worked with the defaults: the first step gives 1 for
        // bubbleNotificationEnabled, then 31*1+0 = 31 for notificationFilterEnabled, then 31*31+1
        // = 962 for shouldRemoveDefaultNotification.
        var result = if (bubbleNotificationEnabled) 1 else 0
        result = 31 * result + (if (notificationFilterEnabled) 1 else 0)
        result = 31 * result + (if (shouldRemoveDefaultNotification) 1 else 0)
        // Int.hashCode() returns the value itself, so the default bubbleSize of 0 adds nothing
        // beyond the multiplication, giving 31*962 = 29822.
        result = 31 * result + bubbleSize.hashCode()
        result = 31 * result + themeMode.hashCode()
        result = 31 * result + themeModeAutoValue.hashCode()
        result = 31 * result + themeStartTime.hashCode()
        result = 31 * result + themeEndTime.hashCode()
        result = 31 * result + (if (notificationWithReply) 1 else 0)
        result = 31 * result + (if (removeDefaultNotification) 1 else 0)
        result = 31 * result + (if (removeBubbleWhenDismiss) 1 else 0)
        result = 31 * result + (if (removeNotificationWhenCloseBubble) 1 else 0)
        result = 31 * result + (if (removeBubbleWhenSendAction) 1 else 0)
        result = 31 * result + (if (removeNotificationWhenSendReply) 1 else 0)
        result = 31 * result + (if (doubleTapToSend) 1 else 0)
        result = 31 * result + (if (lowNotification) 1 else 0)
        // String hashes are computed from the characters, so two separately built "0" strings hash
        // alike while "0" and "2" hash differently.
        result = 31 * result + lockWindow.hashCode()
        result = 31 * result + historyTime.hashCode()
        result = 31 * result + (if (showUnreadNotificationCount) 1 else 0)
        result = 31 * result + bubbleFontSize.hashCode()
        result = 31 * result + bubbleOpacity.hashCode()
        result = 31 * result + (if (transparentWindow) 1 else 0)
        result = 31 * result + (if (dimOutside) 1 else 0)
        result = 31 * result + bubbleNumber.hashCode()
        result = 31 * result + (if (useIntentAction) 1 else 0)
        result = 31 * result + (if (showFlyView) 1 else 0)
        result = 31 * result + previewTime.hashCode()
        result = 31 * result + (if (noHistory) 1 else 0)
        result = 31 * result + (if (messageSignature) 1 else 0)
        result = 31 * result + (if (markAsReadWhenOpenWindow) 1 else 0)
        result = 31 * result + (if (markAsReadWhenDrag) 1 else 0)
        result = 31 * result + (if (markAsReadWhenClose) 1 else 0)
        result = 31 * result + bottomMargin.hashCode()
        result = 31 * result + (if (stickToEdge) 1 else 0)
        result = 31 * result + (if (dragToClose) 1 else 0)
        // colorConfig is the only nested object folded into the hash. If ColorConfig does not
        // override hashCode, the identity hash from Any is used here, and two configs that are
        // equal under equals could then hash differently.
        result = 31 * result + colorConfig.hashCode()
        result = 31 * result + (if (voiceMessage) 1 else 0)
        result = 31 * result + (if (voiceAppName) 1 else 0)
        result = 31 * result + (if (voiceTitle) 1 else 0)
        result = 31 * result + (if (voiceContent) 1 else 0)
        result = 31 * result + voiceAppNameVolume.hashCode()
        result = 31 * result + voiceTitleVolume.hashCode()
        result = 31 * result + voiceContentVolume.hashCode()
        result = 31 * result + (if (voiceMessageQueue) 1 else 0)
        result = 31 * result + (if (voiceMessageSoundMode) 1 else 0)
        // Because every property is a var, changing any of them after a Config has been put in a
        // HashSet, or used as a HashMap key, changes this value, and the entry can no longer be
        // found by lookup.
        result = 31 * result + (if (premium) 1 else 0)
        return result
    }

    // Prints every property in constructor order, for logs. premium appears under the label
    // isPremium rather than its property name, so searches of log output must use that label.
    // colorConfig is rendered through its own toString.
    override fun toString(): String {
        return "Config(bubbleNotificationEnabled=$bubbleNotificationEnabled, " +
                "notificationFilterEnabled=$notificationFilterEnabled, " +
                "shouldRemoveDefaultNotification=$shouldRemoveDefaultNotification, " +
                "bubbleSize=$bubbleSize, " +
                "themeMode=$themeMode, " +
                "themeModeAutoValue=$themeModeAutoValue, " +
                "themeStartTime=$themeStartTime, " +
                "themeEndTime=$themeEndTime, " +
                "notificationWithReply=$notificationWithReply, " +
                "removeDefaultNotification=$removeDefaultNotification, " +
                "removeBubbleWhenDismiss=$removeBubbleWhenDismiss, " +
                "removeNotificationWhenCloseBubble=$removeNotificationWhenCloseBubble, " +
                "removeBubbleWhenSendAction=$removeBubbleWhenSendAction, " +
                "removeNotificationWhenSendReply=$removeNotificationWhenSendReply, " +
                "doubleTapToSend=$doubleTapToSend, " +
                "lowNotification=$lowNotification, " +
                "lockWindow=$lockWindow, " +
                "historyTime=$historyTime, " +
                "showUnreadNotificationCount=$showUnreadNotificationCount, " +
                "bubbleFontSize=$bubbleFontSize, " +
                "bubbleOpacity=$bubbleOpacity, " +
                "transparentWindow=$transparentWindow, " +
                "dimOutside=$dimOutside, " +
                "bubbleNumber=$bubbleNumber, " +
                "useIntentAction=$useIntentAction, " +
                "showFlyView=$showFlyView, " +
                "previewTime=$previewTime, " +
                "noHistory=$noHistory, " +
                "messageSignature=$messageSignature, " +
                "markAsReadWhenOpenWindow=$markAsReadWhenOpenWindow, " +
                "markAsReadWhenDrag=$markAsReadWhenDrag, " +
                "markAsReadWhenClose=$markAsReadWhenClose, " +
                "bottomMargin=$bottomMargin, " +
                "stickToEdge=$stickToEdge, " +
                "dragToClose=$dragToClose, " +
                "colorConfig=$colorConfig, " +
                "voiceMessage=$voiceMessage, " +
                "voiceAppName=$voiceAppName, " +
                "voiceTitle=$voiceTitle, " +
                "voiceContent=$voiceContent, " +
                "voiceAppNameVolume=$voiceAppNameVolume, " +
                "voiceTitleVolume=$voiceTitleVolume, " +
                "voiceContentVolume=$voiceContentVolume, " +
                "voiceMessageQueue=$voiceMessageQueue, " +
                "voiceMessageSoundMode=$voiceMessageSoundMode, " +
                "isPremium=$premium)"
    }
}
