/*
 * Adapts a StatusBarNotification to NotificationInfo by reading fields from the notification and
 * its extras. Most getters fall back to "", 0 or false when a value is missing or the platform
 * version lacks it. Reply and action lookups go through NotificationActions and are cached in
 * fields, and so is the latest MessagingStyle message. sendReply puts the reply text into a
 * RemoteInput result and fires the reply action's PendingIntent, with SendFinishedCallback
 * reporting back. markAsRead, sendActionIntent and sendContentIntent fire other PendingIntents and
 * return false when the intent has been canceled.
 */
package com.rendara.bubblenotificationq.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.service.notification.StatusBarNotification
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import com.rendara.bubblenotificationq.util.NotificationUtils

open class NotificationWrapper(mStatusBarNotification: StatusBarNotification) :
    NotificationInfo {

  /**
   * Source of every getter. It must be assigned before init, which reads it through getKey and
   * getNotificationId.
   */
  private val statusBarNotification = mStatusBarNotification
  /**
   * Changed only through setSmallIcon and returned by getSmallIcon. getIcon reads the
   * notification's own icons instead.
   */
  private var customIcon: Icon? = null
  /**
   * Filled by getActionList on its first call and not refreshed afterwards.
   */
  private var actions: MutableList<NotificationCompat.Action>? = null
  /**
   * Only a found action is kept, so while no reply action exists, each getReplyAction call repeats
   * the search.
   */
  private var replyAction: NotificationCompat.Action? = null
  /**
   * Filled by getLatestMessage. getMessage and getCachedLatestMessage read it without triggering
   * that load.
   */
  private var latestMessage: Notification.MessagingStyle.Message? = null
  private var dismissed = false
  /**
   * -1 means not yet checked, 0 means no reply action, 1 means one exists. hasReplyAction sets it
   * once.
   */
  private var replyState = -1
  /**
   * Set once in init. A non-empty key gives the decimal text of its hashCode; otherwise the
   * notification id is used, so id 42 with an empty key gives "42".
   */
  private val hashKey: String

  init {
    if (!TextUtils.isEmpty(getKey())
    ) {
      hashKey = (getKey()?.hashCode() ?: 0).toString()
    } else {
      hashKey = getNotificationId().toString()
    }
  }

  open fun getNotification(): Notification {
    return statusBarNotification.notification
  }

  override fun getTag(): String? {
    return statusBarNotification.tag
  }

  override fun getNotificationId(): Int {
    return statusBarNotification.id
  }

  override fun getKey(): String? = statusBarNotification.key

  override fun getHashKey(): String {
    return if (hashKey == null) "" else hashKey
  }

  override fun getTitle(): CharSequence {
    return getNotification()
        .extras?.getCharSequence(Notification.EXTRA_TITLE, "") ?: ""
  }

  override fun getContentText(): CharSequence {
    return getNotification()
        .extras?.getCharSequence(Notification.EXTRA_TEXT, "") ?: ""
  }

  open fun getBigText(): CharSequence {
    return getNotification().extras
        ?.getCharSequence(Notification.EXTRA_BIG_TEXT, "") ?: ""
  }

  override fun getCategory(): String {
    return getNotification().category ?: ""
  }

  override fun getSettingsText(): String {
    // settingsText exists from API 26, so older devices get "".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val text = getNotification().settingsText
      return if (text != null) text.toString() else ""
    }
    return ""
  }

  override fun getInfoText(): String {
    return getNotification().extras
        .getString(Notification.EXTRA_INFO_TEXT) ?: ""
  }

  override fun getTemplate(): String {
    return getNotification().extras
        .getString(Notification.EXTRA_TEMPLATE) ?: ""
  }

  override fun getSubText(): String {
    return getNotification().extras
        .getString(Notification.EXTRA_SUB_TEXT) ?: ""
  }

  override fun getPackageName(): String {
    return statusBarNotification.packageName
  }


  override fun getConversationTitle(): String {
    return getNotification().extras
        ?.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE, "")!!.toString()
  }

  override fun getOpPkg(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Read through getNotificationSource, so a subclass that overrides it also changes where
      // opPkg comes from.
      return getNotificationSource().opPkg
    }
    return ""
  }

  override fun getShortcutId(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val s = getNotification().shortcutId
      if (s != null) {
        return s
      }
    }
    return ""
  }

  override fun getGroupKey(): String {
    return statusBarNotification.groupKey
  }

  override fun isGroup(): Boolean {
    return statusBarNotification.isGroup
  }

  override fun getVisibility(): Int {
    return getNotification().visibility
  }

  override fun getGroupAlertBehavior(): Int {
    var i = 0
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // groupAlertBehavior exists from API 26; on older devices the result stays 0.
      i = getNotification().groupAlertBehavior
    }

    return i
  }

  /**
   * Default of false; a subclass can override it.
   */
  open val isHighPriority: Boolean
    get() = false

  open val isInteractive: Boolean
    get() = false

  override fun getColor(): Int {
    return getNotification().color
  }

  override fun getNumber(): Int {
    return getNotification().number
  }

  override fun getFlags(): Int {
    return getNotification().flags
  }

  override fun getBadgeIcon(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val i = getNotification().badgeIconType
      return i
    }
    return 0
  }

  /**
   * From API 28 the name comes from the latest message's sender Person; before that it comes from
   * the message's sender text. Both give "" when there is no latest message or sender. This call
   * also loads latestMessage, which getMessage then reads.
   */
  override fun getSender(): String {
    var empty = ""
    val name: String?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val latestMessage = getLatestMessage()
      name = if (latestMessage != null) {
        val sender = latestMessage.senderPerson
        if (sender != null) {
          val name = sender.name
          if (name != null) {
            empty = name.toString()
          }
        }
        empty
      } else {
        ""
      }
    } else {
      val latestMessage = getLatestMessage()
      if (latestMessage != null) {
        val sender = latestMessage.sender
        if (sender != null) {
          empty = sender.toString()
        }
        empty
      } else {
        ""
      }
      name = empty
    }

    return (name ?: empty) as String
  }

  override fun getIcon(): Icon? {
    // The small icon is preferred, with the large icon used when there is no small icon.
    val icon = statusBarNotification.notification.smallIcon
    if (icon != null) {
      return icon
    }
    return statusBarNotification.notification.getLargeIcon()
  }

  /**
   * Empty hook that sendContentIntent calls before it fires the content intent.
   */
  open fun setDismissedState(cancel: Boolean) {}

  override fun getTimestamp(): Long {
    var j = 0L
    // For MessagingStyle the timestamp is the latest message's, or 0 when there are no messages.
    // Other styles use the notification's when value.
    return if ("android.app.Notification\$MessagingStyle" == getStyleTemplate()) {
      if (getLatestMessage() != null) getLatestMessage()!!.getTimestamp() else j
    } else {
      getWhen()
    }
  }

  override fun getMessage(): String {
    val template = getStyleTemplate()
    return if ("android.app.Notification\$MessagingStyle" == template) {
      // Reads the cached field without loading it, so this stays "" until getLatestMessage has
      // run, e.g. via getSender or getTimestamp.
      latestMessage?.text?.toString() ?: ""
    } else if ("android.app.Notification\$BigTextStyle" == template) {
      getBigText().toString()
    } else {
      getContentText().toString()
    }
  }

  override fun getReplyAction(): NotificationCompat.Action? {
    // Standard actions are searched first, from API 24 only. The wearable list is the fallback,
    // and the result is cached once it is found.
    if (replyAction == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        replyAction = NotificationActions.getActionWithReplyInput(getNotification())
      }
      if (replyAction == null) {
        replyAction = NotificationActions.getWearableReplyAction(getNotification())
      }
    }
    return replyAction
  }

  override fun getActionList(): MutableList<NotificationCompat.Action>? {
    if (actions == null) {
      actions = NotificationActions.getActionsWithoutInput(statusBarNotification.notification)
    }
    return actions
  }

  override fun sendReply(context: Context, replyText: String?): Boolean {
    // For example, a reply input keyed "reply_text" and replyText "ok" give a Bundle mapping
    // "reply_text" to "ok". That Bundle is added to fillInIntent for the action's inputs, and then
    // the action's PendingIntent is sent with it. The method returns true once the intent is sent,
    // and false when there is no reply action or input or the intent was canceled.
    val action = getReplyAction()
    if (action != null) {
      val remoteInput = NotificationActions.getReplyRemoteInput(action)
      if (remoteInput != null) {
        val fillInIntent = Intent()
        val results = Bundle()
        results.putCharSequence(remoteInput.resultKey, replyText)
        RemoteInput.addResultsToIntent(action.remoteInputs, fillInIntent, results)

        try {
          // Request code 0. SendFinishedCallback is called once delivery finishes, after this
          // method may already have returned.
          action.actionIntent.send(
              context,
              0,
              fillInIntent,
              SendFinishedCallback,
              null
          )
          return true
        } catch (e: PendingIntent.CanceledException) {
          e.printStackTrace()
        }
      }
    }

    return false
  }

  open fun sendActionIntent(action: NotificationCompat.Action): Boolean {
    try {
      val intent = action.actionIntent
      intent?.send()
      return true
    } catch (e: PendingIntent.CanceledException) {
      e.printStackTrace()
      return false
    }
  }

  override fun getUid(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // StatusBarNotification.uid is read only from API 29; older devices get 0.
      return getNotificationSource().uid
    }
    return 0
  }

  override fun getWhen(): Long = getNotification().`when`

  /**
   * The first call resolves getReplyAction and records the outcome, so a first call with no reply
   * action stores 0 and returns false. Later calls read only the stored state and never search
   * again.
   */
  override fun hasReplyAction(): Boolean {
    val hasActions = replyState == -1

    if (hasActions) {
      replyState = (if (getReplyAction() == null) 0 else 1)
    }

    return replyState == 1
  }

  override fun isDismissed(): Boolean = dismissed


  override fun markAsRead(): Boolean {
    // Returns false when there is no mark-as-read action or when sending its intent fails.
    return NotificationActions.getMarkAsReadAction(getNotification())?.let { sendActionIntent(it) } ?: false
  }

  override fun getPostTime(): Long = statusBarNotification.postTime



  override fun isGroupSummary(): Boolean = false

  override fun getSelfMessage(): Boolean = false

  override fun isGroupConversation(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // This is the extras flag that MessagingStyle writes for group conversations from API 28.
      return getNotification()
          .extras.getBoolean("android.isGroupConversation", false)
    }
    return false
  }

  override fun getSelfDisplayName(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // From API 28 the name is read from the messagingUser Person and gives "" when absent. Older
      // devices read the selfDisplayName text instead.
      val parcelable = getNotification()
          .extras?.getParcelable<Parcelable>("android.messagingUser")
          ?: return ""
      val name = (parcelable as Person).getName()
      return name?.toString() ?: ""
    }
    val string = getNotification()
        .extras?.getCharSequence("android.selfDisplayName", "")!!.toString()
    return string ?: ""
  }

  override fun getTickerText(): String {
    return getNotification().tickerText?.toString() ?: ""
  }

  override fun getLargeIcon2(): Icon? {
    return statusBarNotification.notification.getLargeIcon()
  }

  override fun getSmallIcon(): Icon? {
    // Returns only the icon set through setSmallIcon, or null until that is called.
    return customIcon
  }

  override fun setSmallIcon(icon: Icon) {
    customIcon = icon
  }

  override fun isOngoing(): Boolean {
    // True when the ongoing-event bit is set in the notification flags.
    return statusBarNotification.notification.flags and Notification.FLAG_ONGOING_EVENT == Notification.FLAG_ONGOING_EVENT
  }

  override fun getShowWhen(): Boolean {
    return getNotification().extras?.getBoolean(Notification.EXTRA_SHOW_WHEN, false)!!
  }

  override fun getOverrideGroupKey(): String {
    // Read through getNotificationSource, so a subclass can supply a different source.
    val string = getNotificationSource().overrideGroupKey
    return string ?: ""
  }

  override fun getSortKey(): String {
    return getNotification().sortKey ?: ""
  }

  override fun getChannelId(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val s = statusBarNotification.notification.channelId
      if (s != null) {
        return s
      }
    }
    return ""
  }

  override fun sendContentIntent(): Boolean {
    // The dismissed hook runs first, even when there is no content intent or sending fails.
    setDismissedState(true);
    var pi = getContentIntent()
    if (pi != null) {
      try {
        pi.send()
        return true
      } catch (e: PendingIntent.CanceledException) {
        e.printStackTrace()
        return false
      } catch (e: Exception) {
        e.printStackTrace()
        return false
      }
    }
    return false
  }

  override fun getContentIntent(): PendingIntent? {
    return statusBarNotification.notification.contentIntent
  }

  protected fun getLatestMessage(): Notification.MessagingStyle.Message? {
    // Only a non-null result is cached, so with no messages each call parses the extras again. The
    // latest message is the last one parsed; with 3 message bundles it is index 2.
    if (this.latestMessage == null) {
      val messages: List<Notification.MessagingStyle.Message>? = NotificationUtils.messagesFromBundles(
          getMessages())

      if (messages != null && !messages.isEmpty()) {
        this.latestMessage = messages[messages.size - 1]
      }
    }
    return this.latestMessage
  }

  /**
   * Returns the cached message without loading it, so it is null until getLatestMessage has run.
   */
  fun getCachedLatestMessage(): Notification.MessagingStyle.Message? {
    return this.latestMessage
  }

  override fun getMessages(): Array<Parcelable>? {
    return getNotification().extras
        ?.getParcelableArray(NotificationCompat.EXTRA_MESSAGES)
  }

  open fun getNotificationSource(): StatusBarNotification {
    return statusBarNotification
  }

  protected fun getStatusBarNotification(): StatusBarNotification {
    return statusBarNotification
  }

  /**
   * getTimestamp and getMessage compare this value with fully qualified style class names to
   * choose their branch.
   */
  open fun getStyleTemplate(): String {
    return getNotification()
        .extras?.getString(Notification.EXTRA_TEMPLATE) ?: ""
  }

  override fun toString(): String {
    // Calling getSender here loads latestMessage as a side effect.
    return "Notification(id= " + getNotificationId() + " key= " + getKey() + " hashKey= " + getHashKey() +
        " package= " + getPackageName() + " channel= " + getChannelId() + " category= " + getCategory() +
        " isGroup= " + isGroup() + " isOnGoing= " + isOngoing() + " sender= " + getSender() +
        " title= " + getTitle() + " text= " + getContentText() + ")" +
        " selfDisplayName= " + getSelfDisplayName()
  }

}
