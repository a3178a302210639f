/*
 * Carries one stored notification as a flat set of constructor properties, plus runtime-only
 * attachments (icon bitmaps, actions, reply action, content intent) that are assigned after
 * construction. Only the constructor properties take part in equals, hashCode and toString, so two
 * instances that differ only in bitmaps or intents still compare equal. send() is the one
 * behaviour: it fires the attached content intent, if there is one, and reports whether that
 * worked. createSample builds a filled instance from a few caller values.
 */
package com.rendara.bubblenotificationq.database.entity

import android.app.PendingIntent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat

/**
 * Resembles the data from [com.rendara.bubblenotificationq.notification.NotificationInfo]
 */

class DbNotification(
        val databaseId: Long,
        val notificationId: Int,
        val title: String,
        var text: String,
        val packageName: String,
        val hashKey: String,
        var postTime: Long,
        val isGroup: Boolean,
        val tag: String?,
        var status: Int,
        val key: String?,
        val groupKey: String?,
        val overrideGroupKey: String?,
        val uid: Int,
        val opPkg: String?,
        val channelId: String?,
        val whenTime: Long,
        val number: Int,
        val tickerText: String?,
        val flags: Int,
        val color: Int,
        val visibility: Int,
        val category: String?,
        val sortKey: String?,
        val shortcutId: String?,
        val settingsText: String?,
        val groupAlertBehavior: Int,
        val badgeIcon: Int,
        val conversationTitle: String?,
        val subText: String?,
        val template: String?,
        val selfDisplayName: String?,
        val showWhen: Boolean,
        val infoText: String?,
        val isGroupConversation: Boolean,
        var sender: String?,
        var message: String?,
        val messageCode: Int,
        var timestamp: Long,
        var selfMessage: Boolean) {

    /**
     * The bitmaps are plain vars outside the constructor, so they are never compared, hashed or
     * printed, and they stay null until something assigns them.
     */
    var iconBitmap: Bitmap? = null
    var largeIconBitmap: Bitmap? = null
    /**
     * Volatile, so a write from one thread is seen by reads on another; the same holds for
     * replyAction and contentIntent below.
     */
    @Volatile var actions: List<NotificationCompat.Action>? = null
    @Volatile var replyAction: NotificationCompat.Action? = null
    @Volatile var contentIntent: PendingIntent? = null

    /**
     * Computed on each read from the current replyAction, so it follows later assignments instead
     * of a value fixed at construction.
     */
    val hasReplyAction
        get() = replyAction != null


    /**
     * Returns true only when a content intent is present and its send() returns without throwing.
     * A missing intent, a cancelled intent or any other exception gives false, and both exception
     * cases print a stack trace.
     */
    fun send(): Boolean {
        if (contentIntent == null) {
            return false
        } else {
            try {
                // The safe call is needed because Kotlin cannot smart-cast a volatile var to
                // non-null after the check above.
                contentIntent?.send()
                return true
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only from the generic Exception branch, since the other paths return
            // directly.
            return false
        }
    }

    /**
     * Value equality over every constructor property, including mutable ones such as text, status
     * and timestamp; the runtime-only fields above are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbNotification) return false
        return databaseId == other.databaseId &&
                notificationId == other.notificationId &&
                title == other.title &&
                text == other.text &&
                packageName == other.packageName &&
                hashKey == other.hashKey &&
                postTime == other.postTime &&
                isGroup == other.isGroup &&
                tag == other.tag &&
                status == other.status &&
                key == other.key &&
                groupKey == other.groupKey &&
                overrideGroupKey == other.overrideGroupKey &&
                uid == other.uid &&
                opPkg == other.opPkg &&
                channelId == other.channelId &&
                whenTime == other.whenTime &&
                number == other.number &&
                tickerText == other.tickerText &&
                flags == other.flags &&
                color == other.color &&
                visibility == other.visibility &&
                category == other.category &&
                sortKey == other.sortKey &&
                shortcutId == other.shortcutId &&
                settingsText == other.settingsText &&
                groupAlertBehavior == other.groupAlertBehavior &&
                badgeIcon == other.badgeIcon &&
                conversationTitle == other.conversationTitle &&
                subText == other.subText &&
                template == other.template &&
                selfDisplayName == other.selfDisplayName &&
                showWhen == other.showWhen &&
                infoText == other.infoText &&
                isGroupConversation == other.isGroupConversation &&
                sender == other.sender &&
                message == other.message &&
                messageCode == other.messageCode &&
                timestamp == other.timestamp &&
                selfMessage == other.selfMessage
    }

    /**
     * Combines every property that equals checks using the multiply-by-31 scheme, so equal objects
     * get equal hashes. Because text, postTime, status, sender, message, timestamp and selfMessage
     * are vars, changing one of them alters the hash of an object already held in a hash-based set
     * or map.
     */
    override fun hashCode(): Int {
        var result = databaseId.hashCode()
        result = 31 * result + notificationId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + hashKey.hashCode()
        result = 31 * result + postTime.hashCode()
        // Booleans contribute 1 for true and 0 for false; for example, a running result of 7
        // becomes 31 * 7 + 1 = 218 for a group entry.
        result = 31 * result + (if (isGroup) 1 else 0)
        // Nullable properties use Kotlin's Any?.hashCode(), which yields 0 for null, so no null
        // check is needed here or on the other nullable lines.
        result = 31 * result + tag.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + groupKey.hashCode()
        result = 31 * result + overrideGroupKey.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + opPkg.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + whenTime.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + tickerText.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + shortcutId.hashCode()
        result = 31 * result + settingsText.hashCode()
        result = 31 * result + groupAlertBehavior.hashCode()
        result = 31 * result + badgeIcon.hashCode()
        result = 31 * result + conversationTitle.hashCode()
        result = 31 * result + subText.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + selfDisplayName.hashCode()
        result = 31 * result + (if (showWhen) 1 else 0)
        result = 31 * result + infoText.hashCode()
        result = 31 * result + (if (isGroupConversation) 1 else 0)
        result = 31 * result + sender.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + messageCode.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (if (selfMessage) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Prints only constructor properties, labelling databaseId, notificationId and whenTime as
        // id, nid and when.
        return "DbNotification(id=$databaseId, nid=$notificationId, title=$title, text=$text, packageName=$packageName, hashKey=$hashKey, postTime=$postTime, isGroup=$isGroup, tag=$tag, status=$status, key=$key, groupKey=$groupKey, overrideGroupKey=$overrideGroupKey, uid=$uid, opPkg=$opPkg, channelId=$channelId, when=$whenTime, number=$number, tickerText=$tickerText, flags=$flags, color=$color, visibility=$visibility, category=$category, sortKey=$sortKey, shortcutId=$shortcutId, settingsText=$settingsText, groupAlertBehavior=$groupAlertBehavior, badgeIcon=$badgeIcon, conversationTitle=$conversationTitle, subText=$subText, template=$template, selfDisplayName=$selfDisplayName, showWhen=$showWhen, infoText=$infoText, isGroupConversation=$isGroupConversation, sender=$sender, message=$message, messageCode=$messageCode, timestamp=$timestamp, selfMessage=$selfMessage)"
    }

    companion object {
        /**
         * Sets postTime, whenTime and timestamp from three separate System.currentTimeMillis()
         * calls, so they can differ slightly. The text goes into both text and message, and
         * messageCode is text.hashCode(), matching asDatabaseModel. conversationTitle repeats
         * title, and the remaining properties take fixed literals.
         */
        fun createSample(databaseId: Long, hashKey: String, title: String, text: String,
                         packageName: String, selfMessage: Boolean): DbNotification =

            DbNotification(databaseId, 0, title, text, packageName, hashKey,
                System.currentTimeMillis(), false, "tag",
                0, "key", "groupKey", "overrideGroupKey",
                0, "opPkg", "channelId", System.currentTimeMillis(), 0, "tickerText",
                0, 0xFF00FF00.toInt(), 0, "msg", "sortKey", "shortcutId",
                "settingsText", 0, 0, title, "subText", "template",
                "You", true, "infoText", false, "Susan", text, text.hashCode(),
                System.currentTimeMillis(), selfMessage)
    }
}
