package com.rendara.bubblenotificationq.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A posted notification as the app reads it (NotificationWrapper implements it). Holds the members
 * that database.entity.asDatabaseModel, util.BitmapUtils and the service read; the nullable ones are the
 * columns that DbNotification stores as nullable.
 */
public interface NotificationInfo {
  int getNotificationId();

  CharSequence getTitle();

  @Nullable
  CharSequence getContentText();

  String getPackageName();

  String getHashKey();

  long getPostTime();

  boolean isGroupSummary();

  @Nullable
  String getTag();

  @Nullable
  String getKey();

  @Nullable
  String getGroupKey();

  @Nullable
  String getOverrideGroupKey();

  int getUid();

  @Nullable
  String getOpPkg();

  @Nullable
  String getChannelId();

  long getWhen();

  int getNumber();

  @Nullable
  String getTickerText();

  int getFlags();

  int getColor();

  int getVisibility();

  @Nullable
  String getCategory();

  @Nullable
  String getSortKey();

  @Nullable
  String getShortcutId();

  @Nullable
  String getSettingsText();

  int getGroupAlertBehavior();

  int getBadgeIcon();

  @Nullable
  String getConversationTitle();

  @Nullable
  String getSubText();

  @Nullable
  String getTemplate();

  @Nullable
  String getSelfDisplayName();

  boolean getShowWhen();

  @Nullable
  String getInfoText();

  boolean isGroupConversation();

  @Nullable
  String getSender();

  @Nullable
  String getMessage();

  long getTimestamp();

  boolean getSelfMessage();

  @Nullable
  Icon getSmallIcon();

  void setSmallIcon(Icon icon);

  @Nullable
  Icon getIcon();

  @Nullable
  Icon getLargeIcon2();

  boolean isGroup();

  boolean isOngoing();

  boolean hasReplyAction();

  boolean isDismissed();

  /** Fires the notification's mark-as-read action, if it has one. */
  boolean markAsRead();

  /** Fires the content intent. */
  boolean sendContentIntent();

  @Nullable
  PendingIntent getContentIntent();

  @Nullable
  Parcelable[] getMessages();

  /** The reply action. */
  @Nullable
  NotificationCompat.Action getReplyAction();

  /** The actions that take no reply input. */
  @Nullable
  List<NotificationCompat.Action> getActionList();

  /** Sends replyText through the reply action. */
  boolean sendReply(Context context, @Nullable String replyText);
}
