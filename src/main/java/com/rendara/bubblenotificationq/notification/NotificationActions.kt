/*
 * Sorts a notification's actions by their RemoteInput result keys. An input whose key starts with
 * "reply" or "text", in any case, counts as a reply field. getActionsWithoutInput keeps the
 * actions without such a field, while getActionWithReplyInput and getWearableReplyAction return
 * the first action that has one. getReplyRemoteInput then picks that field out of the action, and
 * getMarkAsReadAction finds the mark-as-read semantic action. Wherever both the standard and the
 * WearableExtender action lists are read, the standard list is searched first.
 */
package com.rendara.bubblenotificationq.notification

import android.app.Notification
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import timber.log.Timber

class NotificationActions {
  companion object ReplyFinder {
    /**
     * Keeps an action when it has no remote inputs or when none of its input keys is a reply key.
     * For example, an action with inputs keyed "reply_text" and "choice" is dropped, while an
     * "Archive" action with no inputs is kept.
     */
    fun getActionsWithoutInput(notification: Notification): MutableList<NotificationCompat.Action> {
      val list: MutableList<NotificationCompat.Action> = mutableListOf()

      val count = NotificationCompat.getActionCount(notification)
      for (i in 0 until count) {
        // A null action at an index is skipped, so the result can be shorter than count.
        val action: NotificationCompat.Action = NotificationCompat.getAction(notification!!, i) ?: continue
        Timber.d("action: " + action.title + " " + action.isContextual + " " + action.allowGeneratedReplies + " " + action.semanticAction + " " + action.showsUserInterface)
        val remoteInputs = action.remoteInputs
        if (remoteInputs != null) {
          var add = false
          for (ri in remoteInputs) {
            val key = ri.resultKey
            Timber.d("getActionsWithoutInput:  " + key + " " + ri.label + " " + action.title)
            // One matching input is enough to exclude the whole action, even if its other inputs
            // are not reply fields.
            if (key.toLowerCase().startsWith("reply") || key.toLowerCase().startsWith("text")) {
              add = true
            }
          }
          if (!add) list.add(action)
        } else {
          list.add(action)
        }
      }

      // Wearable actions are read only when no standard action passed the filter, so the two lists
      // are never merged.
      if (list.size == 0) {
        val wearableReplyAction = NotificationCompat.WearableExtender(notification!!)
            .actions

        if (wearableReplyAction != null) {
          for (action in wearableReplyAction) {
            Timber.d("wearable action: " + action.title + " " + action.isContextual + " " + action.allowGeneratedReplies + " " + action.semanticAction + " " + action.showsUserInterface)
            val remoteInputs = action.remoteInputs
            if (remoteInputs != null) {
              var add = false
              for (ri in remoteInputs) {
                val key = ri.resultKey
                Timber.d("getActionsWithoutInput:  " + key + " " + ri.label + " " + action.title)
                if (key.toLowerCase().startsWith("reply") || key.toLowerCase().startsWith("text")) {
                  add = true
                }
              }
              if (!add) list.add(action)
            } else {
              list.add(action)
            }
          }
        }
      }


      return list
    }

    /**
     * Returns the first action marked as mark-as-read, with standard actions searched before
     * wearable ones, or null when neither list has one.
     */
    fun getMarkAsReadAction(notification: Notification): NotificationCompat.Action? {
      val count = NotificationCompat.getActionCount(notification)
      for (i in 0 until count) {
        val action = NotificationCompat.getAction(notification, i) ?: continue
        if (action.semanticAction == Notification.Action
                .SEMANTIC_ACTION_MARK_AS_READ
        ) {
          return action
        }
      }
      val actions = NotificationCompat.WearableExtender(notification).actions

      if (actions != null) {
        for (action in actions) {
          if (action.semanticAction == Notification.Action
                  .SEMANTIC_ACTION_MARK_AS_READ
          ) {
            return action
          }
        }
      }

      return null

    }

    /**
     * Scans only the standard action list. NotificationWrapper.getReplyAction falls back to
     * getWearableReplyAction when this returns null.
     */
    fun getActionWithReplyInput(notification: Notification): NotificationCompat.Action? {
      val count = NotificationCompat.getActionCount(notification)
      for (i in 0 until count) {
        val action = NotificationCompat.getAction(notification, i) ?: continue
        Timber.d("title: " + action.getTitle() + " action: " + action.semanticAction)
        val remoteInputs = action.remoteInputs

        if (remoteInputs != null) {
          for (ri in remoteInputs) {
            // Logs the input's choices joined by commas, or "null" when it has none.
            Timber.d(
                "remote: label: " + ri.label + " key: " + ri.resultKey + " choices: " + if (ri
                        .choices !=
                    null
                )
                  TextUtils.join(", ", ri.choices!!)
                else "null"
            )
            val key = ri.resultKey
            if (key.toLowerCase().startsWith("reply") || key.toLowerCase().startsWith("text")) {
              return action
            }
          }
        }
      }
      return null
    }


    /**
     * Returns the first reply-keyed input of the action. sendReply stores the reply text under
     * this input's resultKey.
     */
    fun getReplyRemoteInput(action: NotificationCompat.Action): RemoteInput? {
      val remoteInputs = action.remoteInputs
      if (remoteInputs != null) {
        for (ri in remoteInputs) {
          val key = ri.resultKey
          if (key.toLowerCase().startsWith("reply") || key.toLowerCase().startsWith("text")) {
            return ri
          }
        }
      }
      return null
    }

    /**
     * Scans only the WearableExtender actions and returns the first one with a reply-keyed input,
     * or null when none has one.
     */
    fun getWearableReplyAction(notification: Notification): NotificationCompat.Action? {
      val wearableExtender = NotificationCompat.WearableExtender(notification)

      val actions = wearableExtender.actions
      for (action in actions) {
        val remoteInputs = action.remoteInputs
        if (remoteInputs != null) {
          for (ri in remoteInputs) {
            val key = ri.resultKey
            if (key.toLowerCase().startsWith("reply") || key.toLowerCase().startsWith("text")) {
              return action
            }
          }
        }
      }
      return null
    }
  }


}
