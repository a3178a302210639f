/*
 * Chooses which NotificationWrapper subclass handles a posted status bar notification, based only
 * on the package name of the app that posted it. Each call builds a fresh wrapper around the given
 * notification and keeps no state, so it can be called for every notification as it arrives.
 * Sixteen package names map to dedicated subclasses; every other package falls through to the base
 * NotificationWrapper. For example, a notification from a package not listed here gets plain
 * NotificationWrapper behaviour.
 */
package com.rendara.bubblenotificationq.util

import android.service.notification.StatusBarNotification
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import com.rendara.bubblenotificationq.notification.apps.AlertNotification
import com.rendara.bubblenotificationq.notification.apps.BasicNotification
import com.rendara.bubblenotificationq.notification.apps.CallNotification
import com.rendara.bubblenotificationq.notification.apps.ClearableNotification
import com.rendara.bubblenotificationq.notification.apps.DismissibleNotification
import com.rendara.bubblenotificationq.notification.apps.EmptyNotification
import com.rendara.bubblenotificationq.notification.apps.GroupNotification
import com.rendara.bubblenotificationq.notification.apps.MediaNotification
import com.rendara.bubblenotificationq.notification.apps.MessagingNotification
import com.rendara.bubblenotificationq.notification.apps.OngoingNotification
import com.rendara.bubblenotificationq.notification.apps.PlainNotification
import com.rendara.bubblenotificationq.notification.apps.ProgressNotification
import com.rendara.bubblenotificationq.notification.apps.ReplyNotification
import com.rendara.bubblenotificationq.notification.apps.SilentGroupNotification
import com.rendara.bubblenotificationq.notification.apps.SilentNotification
import com.rendara.bubblenotificationq.notification.apps.SummaryNotification

object NotificationWrapperFactory {
    fun createWrapper(notification: StatusBarNotification): NotificationWrapper {
        // Matching is by exact string equality, so a package name differing by case or suffix
        // reaches the else branch. The listed names are all distinct, so branch order does not
        // matter now; if a name were listed twice, only the first branch would ever match. To
        // support another app, add a branch here pointing to its wrapper subclass.
        return when (notification.packageName) {
            "org.telegram.messenger" -> CallNotification(notification)
            "com.whatsapp" -> SilentGroupNotification(notification)
            "com.fmwhatsapp" -> SilentNotification(notification)
            "com.google.android.apps.messaging" -> ClearableNotification(notification)
            "org.thunderdog.challegram" -> MediaNotification(notification)
            "com.viber.voip" -> ProgressNotification(notification)
            "com.appgenix.bizcal" -> BasicNotification(notification)
            "com.facebook.orca" -> ReplyNotification(notification)
            "com.asus.contacts" -> AlertNotification(notification)
            "com.ebay.mobile" -> DismissibleNotification(notification)
            "com.google.android.keep" -> OngoingNotification(notification)
            "jp.naver.line.android" -> EmptyNotification(notification)
            "com.microsoft.teams" -> MessagingNotification(notification)
            "com.skype.raider" -> SummaryNotification(notification)
            "org.telegram.plus" -> GroupNotification(notification)
            "com.kakao.talk" -> PlainNotification(notification)
            else -> NotificationWrapper(notification)
        }
    }
}
