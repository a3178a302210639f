/*
 * Builds a DbNotification for storage from the in-memory notification model kept in the
 * notification package.
 */
package com.rendara.bubblenotificationq.database.entity

import com.rendara.bubblenotificationq.notification.NotificationInfo

/**
 * Passes 0 for databaseId and status and turns a null contentText into an empty string. It stores
 * message.hashCode() as messageCode, and every other value goes through in constructor order.
 */
fun NotificationInfo.asDatabaseModel(): DbNotification =
        DbNotification(0,
                notificationId, title.toString(), contentText?.toString() ?: "",
                packageName, hashKey, postTime,
                isGroupSummary, tag, 0, key, groupKey, overrideGroupKey,
                uid, opPkg, channelId, `when`, number, tickerText,
                flags, color, visibility, category, sortKey,
                shortcutId, settingsText, groupAlertBehavior, badgeIcon, conversationTitle,
                subText, template, selfDisplayName, showWhen, infoText, isGroupConversation,
                sender, message, message.hashCode(), timestamp, selfMessage)
