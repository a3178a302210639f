/*
 * Runs a full-text search over notifications for one hash key and exposes the results as a paging
 * DataSource.Factory. The query matches the search text against notification_fts, joins each hit
 * back to its notification row by docid, and orders the rows newest first. Each call to create()
 * builds a LimitOffsetDataSource over the same bound statement. That source loads pages with LIMIT
 * and OFFSET and is invalidated when either table changes, and convertRows turns each page's rows
 * into DbNotification objects.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.rendara.bubblenotificationq.database.entity.DbNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state held is the database, so each searchNotifications() call acquires and binds its
 * own query.
 */
public final class NotificationDaoImpl implements ChannelDao2 {
  private final RoomDatabase db;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.db = __db;
  }

  /**
   * Both arguments are bound once, when the factory is built, so every data source the factory
   * later makes runs the same search text and key; a different search needs a new call. A null
   * hashKey binds NULL, which equals nothing, so every page is empty.
   */
  @Override
  public DataSource.Factory<Integer, DbNotification> searchNotifications(
      final String hashKey, final String searchQuery) {
    // MATCH applies SQLite full-text query syntax to the search text, and the join keeps only hits
    // whose docid equals a notification id. Rows sort by timestamp, newest first, and ties sort by
    // id, larger first: timestamps 500, 500 and 300 with ids 4, 9 and 2 come out as ids 9, 4, 2.
    final String _sql = "SELECT n.* FROM notification_fts JOIN notification AS n ON n.id = docid WHERE notification_fts MATCH ? AND n.hashKey = ? ORDER BY n.timestamp DESC, id DESC";
    // Two argument slots, one for each placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The search query fills the MATCH placeholder, the hash key the second one.
    int _argIndex = 1;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 2;
    if (hashKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashKey);
    }
    // The factory holds nothing but the captured statement, so the paging library can call
    // create() again after an invalidation and get a fresh source over the same query.
    return new DataSource.Factory<Integer, DbNotification>() {
      @Override
      public LimitOffsetDataSource<DbNotification> create() {
        // The false argument means page loads are not run inside a transaction. The two table
        // names are the ones whose changes invalidate this source, after which the paging library
        // asks the factory for a new one.
        return new LimitOffsetDataSource<DbNotification>(db, _statement, false, "notification_fts", "notification") {
          @Override
          protected List<DbNotification> convertRows(final Cursor cursor) {
            // Indexes are resolved by column name once per page, before the row loop.
            // getColumnIndexOrThrow throws if the result lacks any of these forty columns, so
            // renaming or dropping one breaks every page load.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(cursor, "nid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(cursor, "hashKey");
            final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(cursor, "postTime");
            final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(cursor, "groupKey");
            final int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(cursor, "overrideGroupKey");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(cursor, "opPkg");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            final int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(cursor, "when");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(cursor, "tickerText");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
            final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(cursor, "shortcutId");
            final int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(cursor, "settingsText");
            final int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(cursor, "groupAlertBehavior");
            final int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(cursor, "badgeIcon");
            final int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(cursor, "conversationTitle");
            final int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(cursor, "subText");
            final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(cursor, "template");
            final int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "selfDisplayName");
            final int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(cursor, "showWhen");
            final int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(cursor, "infoText");
            final int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(cursor, "isGroupConversation");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(cursor, "messageCode");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "selfMessage");
            // Presized to the page's row count; an empty page gives an empty list.
            final List<DbNotification> _result = new ArrayList<DbNotification>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DbNotification _item;
              final long _tmpId;
              // String getters return null for a stored NULL. On Android's SQLite cursors, the
              // numeric getters read a stored NULL as 0.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final int _tmpNid;
              _tmpNid = cursor.getInt(_cursorIndexOfNid);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpText;
              _tmpText = cursor.getString(_cursorIndexOfText);
              final String _tmpPackageName;
              _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
              final String _tmpHashKey;
              _tmpHashKey = cursor.getString(_cursorIndexOfHashKey);
              final long _tmpPostTime;
              _tmpPostTime = cursor.getLong(_cursorIndexOfPostTime);
              final boolean _tmpIsGroup;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsGroup);
              // The four boolean fields (isGroup, showWhen, isGroupConversation and selfMessage)
              // are stored as integers and read as true for any nonzero value: 0 gives false,
              // while 1 or 5 give true.
              _tmpIsGroup = _tmp != 0;
              final String _tmpTag;
              _tmpTag = cursor.getString(_cursorIndexOfTag);
              final int _tmpStatus;
              _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
              final String _tmpKey;
              _tmpKey = cursor.getString(_cursorIndexOfKey);
              final String _tmpGroupKey;
              _tmpGroupKey = cursor.getString(_cursorIndexOfGroupKey);
              final String _tmpOverrideGroupKey;
              _tmpOverrideGroupKey = cursor.getString(_cursorIndexOfOverrideGroupKey);
              final int _tmpUid;
              _tmpUid = cursor.getInt(_cursorIndexOfUid);
              final String _tmpOpPkg;
              _tmpOpPkg = cursor.getString(_cursorIndexOfOpPkg);
              final String _tmpChannelId;
              _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
              final long _tmpWhen;
              // id, postTime, when and timestamp are read with getLong, so values outside int
              // range come through whole; the other numeric columns use getInt.
              _tmpWhen = cursor.getLong(_cursorIndexOfWhen);
              final int _tmpNumber;
              _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
              final String _tmpTickerText;
              _tmpTickerText = cursor.getString(_cursorIndexOfTickerText);
              final int _tmpFlags;
              _tmpFlags = cursor.getInt(_cursorIndexOfFlags);
              final int _tmpColor;
              _tmpColor = cursor.getInt(_cursorIndexOfColor);
              final int _tmpVisibility;
              _tmpVisibility = cursor.getInt(_cursorIndexOfVisibility);
              final String _tmpCategory;
              _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              final String _tmpSortKey;
              _tmpSortKey = cursor.getString(_cursorIndexOfSortKey);
              final String _tmpShortcutId;
              _tmpShortcutId = cursor.getString(_cursorIndexOfShortcutId);
              final String _tmpSettingsText;
              _tmpSettingsText = cursor.getString(_cursorIndexOfSettingsText);
              final int _tmpGroupAlertBehavior;
              _tmpGroupAlertBehavior = cursor.getInt(_cursorIndexOfGroupAlertBehavior);
              final int _tmpBadgeIcon;
              _tmpBadgeIcon = cursor.getInt(_cursorIndexOfBadgeIcon);
              final String _tmpConversationTitle;
              _tmpConversationTitle = cursor.getString(_cursorIndexOfConversationTitle);
              final String _tmpSubText;
              _tmpSubText = cursor.getString(_cursorIndexOfSubText);
              final String _tmpTemplate;
              _tmpTemplate = cursor.getString(_cursorIndexOfTemplate);
              final String _tmpSelfDisplayName;
              _tmpSelfDisplayName = cursor.getString(_cursorIndexOfSelfDisplayName);
              final boolean _tmpShowWhen;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfShowWhen);
              _tmpShowWhen = _tmp_1 != 0;
              final String _tmpInfoText;
              _tmpInfoText = cursor.getString(_cursorIndexOfInfoText);
              final boolean _tmpIsGroupConversation;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsGroupConversation);
              _tmpIsGroupConversation = _tmp_2 != 0;
              final String _tmpSender;
              _tmpSender = cursor.getString(_cursorIndexOfSender);
              final String _tmpMessage;
              _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              final int _tmpMessageCode;
              _tmpMessageCode = cursor.getInt(_cursorIndexOfMessageCode);
              final long _tmpTimestamp;
              _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              final boolean _tmpSelfMessage;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfSelfMessage);
              _tmpSelfMessage = _tmp_3 != 0;
              // The arguments follow the exact order of the DbNotification constructor. Adding,
              // removing or reordering a column means changing the index lookups, the reads above
              // and this call together.
              _item = new DbNotification(_tmpId,_tmpNid,_tmpTitle,_tmpText,_tmpPackageName,_tmpHashKey,_tmpPostTime,_tmpIsGroup,_tmpTag,_tmpStatus,_tmpKey,_tmpGroupKey,_tmpOverrideGroupKey,_tmpUid,_tmpOpPkg,_tmpChannelId,_tmpWhen,_tmpNumber,_tmpTickerText,_tmpFlags,_tmpColor,_tmpVisibility,_tmpCategory,_tmpSortKey,_tmpShortcutId,_tmpSettingsText,_tmpGroupAlertBehavior,_tmpBadgeIcon,_tmpConversationTitle,_tmpSubText,_tmpTemplate,_tmpSelfDisplayName,_tmpShowWhen,_tmpInfoText,_tmpIsGroupConversation,_tmpSender,_tmpMessage,_tmpMessageCode,_tmpTimestamp,_tmpSelfMessage);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
