package com.rendara.bubblenotificationq.notification;

import android.graphics.drawable.Icon;

import androidx.annotation.Nullable;

/**
 * A posted notification as the app reads it (NotificationWrapper implements it). Holds the members
 * that database.entity.asDatabaseModel and util.BitmapUtils read; the nullable ones are the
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
}
