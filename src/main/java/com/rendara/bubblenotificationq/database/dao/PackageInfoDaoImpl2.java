/*
 * Maps PackageInfo objects to and from the package_info table through Room, with single and bulk
 * inserts, whole-row and single-column updates, one-shot reads, and LiveData reads that re-run
 * when the table changes. The constructor builds every write statement once as adapters and shared
 * statements, and the write methods reuse them. Each read instead takes a pooled RoomSQLiteQuery
 * per call. Each write runs in its own transaction of beginTransaction, setTransactionSuccessful
 * and endTransaction, so a throw before the success mark rolls the write back. Every read builds
 * PackageInfo rows the same way: column indexes are found by name once per cursor, stored 0/1
 * integers become booleans, and the cursor is closed in a finally block.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.PackageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements NotificationInfoDao2 over one RoomDatabase. Each instance reuses its adapters and
 * shared statements across every call, and all of them are bound to the database given to the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PackageInfoDaoImpl2 implements NotificationInfoDao2 {
    // Used for transactions, queries and invalidation tracking. Every adapter and shared statement
    // below is built against this same instance.
    private final RoomDatabase __db;
    // The INSERT OR REPLACE adapter, used by insert and insertAll. A row that collides on a
    // uniqueness constraint is removed and written again in full, so its stored disabled, ringtone
    // and overrideDefault values are overwritten by the incoming object.
    private final EntityInsertionAdapter<PackageInfo> __insertionAdapterOfPackageInfo;
    // The INSERT OR IGNORE adapter, used only by insertAllIgnore. A colliding row is left as it
    // is, so values already saved survive a bulk re-insert.
    private final EntityInsertionAdapter<PackageInfo> __insertionAdapterOfPackageInfo_1;
    // The whole-row update adapter, used by update. It finds the row by the object's own
    // packageName.
    private final EntityDeletionOrUpdateAdapter<PackageInfo> __updateAdapterOfPackageInfo;
    // Single-column update of the disabled flag for one package. updateDisabled acquires it before
    // each use and releases it afterwards.
    private final SharedSQLiteStatement __preparedStmtOfUpdateDisabled;
    // Writes one disabled value to every row that does not already hold it. updateAllDisabled
    // binds the same flag to both placeholders.
    private final SharedSQLiteStatement __preparedStmtOfUpdateAllDisabled;
    // Single-column update of the ringtone for one package, used by updateRingtone.
    private final SharedSQLiteStatement __preparedStmtOfUpdateRingtone;

    // Only builds the adapter objects that hold each SQL text, and no query runs here. The
    // argument must be the database whose package_info table the other methods read and write.
    public PackageInfoDaoImpl2(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies the SQL and the binding. The library then runs it once
        // per entity, inside whatever transaction the caller has opened.
        this.__insertionAdapterOfPackageInfo = new EntityInsertionAdapter<PackageInfo>(__db) {
            @Override
            public String createQuery() {
                // Seven placeholders in column order. bind must fill indexes 1 to 7 in this same
                // order, so adding a column means changing both this list and the bind body.
                return "INSERT OR REPLACE INTO `package_info` (`packageName`,`disabled`,`mode`,`name`,`isSystem`,`ringtone`,`overrideDefault`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PackageInfo value) {
                // Each nullable string goes through the bindNull branch when it is null, so the
                // column stores SQL NULL and not text. The read paths then return null for it.
                if (value.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageName());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0. Every read path turns any non-zero value back
                // into true.
                _tmp = value.getDisabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                // mode is an int widened to long for binding. No range check happens here, and
                // reads narrow it back with getInt.
                statement.bindLong(3, value.getMode());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                final int _tmp_1;
                _tmp_1 = value.isSystem() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                if (value.getRingtone() == null) {
                    statement.bindNull(6);
                } else {
                    // The ringtone is stored exactly as given, with no parsing or validation of
                    // its text.
                    statement.bindString(6, value.getRingtone());
                }
                final int _tmp_2;
                _tmp_2 = value.getOverrideDefault() ? 1 : 0;
                statement.bindLong(7, _tmp_2);
            }
        };
        // Binds exactly like the replacing adapter, and only the conflict clause in the SQL
        // differs. The two bind bodies must stay in step with each other and with the column list.
        this.__insertionAdapterOfPackageInfo_1 = new EntityInsertionAdapter<PackageInfo>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `package_info` (`packageName`,`disabled`,`mode`,`name`,`isSystem`,`ringtone`,`overrideDefault`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PackageInfo value) {
                if (value.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageName());
                }
                final int _tmp;
                _tmp = value.getDisabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindLong(3, value.getMode());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                final int _tmp_1;
                _tmp_1 = value.isSystem() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                if (value.getRingtone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRingtone());
                }
                final int _tmp_2;
                _tmp_2 = value.getOverrideDefault() ? 1 : 0;
                statement.bindLong(7, _tmp_2);
            }
        };
        this.__updateAdapterOfPackageInfo = new EntityDeletionOrUpdateAdapter<PackageInfo>(__db) {
            @Override
            public String createQuery() {
                // packageName appears twice. Index 1 writes it back in SET and index 8 picks the
                // row in WHERE, and both take the object's current packageName. If that field is
                // changed before update, the WHERE looks for the new name and the old row is left
                // as it was.
                return "UPDATE OR ABORT `package_info` SET `packageName` = ?,`disabled` = ?,`mode` = ?,`name` = ?,`isSystem` = ?,`ringtone` = ?,`overrideDefault` = ? WHERE `packageName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PackageInfo value) {
                if (value.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageName());
                }
                final int _tmp;
                _tmp = value.getDisabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindLong(3, value.getMode());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                final int _tmp_1;
                _tmp_1 = value.isSystem() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                if (value.getRingtone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRingtone());
                }
                final int _tmp_2;
                _tmp_2 = value.getOverrideDefault() ? 1 : 0;
                statement.bindLong(7, _tmp_2);
                // Index 8 feeds the WHERE clause. A null packageName binds NULL, and packageName =
                // NULL is never true in SQL, so no row is updated.
                if (value.getPackageName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPackageName());
                }
            }
        };
        this.__preparedStmtOfUpdateDisabled = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the 0/1 flag and placeholder 2 the package name. This
                // matches the bind order in updateDisabled.
                final String _query = "UPDATE package_info SET disabled = ? WHERE packageName = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAllDisabled = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both placeholders receive the same flag. For example, true binds 1 and 1, giving
                // SET disabled = 1 WHERE disabled != 1, so only rows whose value actually changes
                // are written.
                final String _query = "UPDATE package_info SET disabled = ? WHERE disabled != ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRingtone = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new ringtone and placeholder 2 the package name.
                // updateRingtone binds them in that order.
                final String _query = "UPDATE package_info SET ringtone = ? WHERE packageName = ?";
                return _query;
            }
        };
        // This statement is created but never kept.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE package_info SET overrideDefault = ? WHERE packageName = ?";
                return _query;
            }
        };
    }

    // Inserts the whole list in one transaction using the replacing adapter. If any row throws,
    // endTransaction runs without the success mark and none of the list is kept. An empty list
    // opens and commits a transaction that writes nothing.
    @Override
    public void insertAll(final List<PackageInfo> p) {
        // Room's check that this blocking call is not made inside a suspending transaction. It
        // runs before beginTransaction, so misuse fails before anything is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPackageInfo.insert(p);
            // Success is marked only after every row is written. The commit in endTransaction
            // therefore covers a fully completed insert.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Sets disabled for the row whose packageName equals pkg. A package with no row, or a null
    // pkg, changes nothing and raises no error.
    @Override
    public void updateDisabled(final String pkg, final boolean disabled) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding, and its release sits in the finally
        // block. That way it goes back for the next caller even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisabled.acquire();
        int _argIndex = 1;
        // true becomes 1 and false becomes 0, the same encoding the insert adapters use.
        final int _tmp = disabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (pkg == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pkg);
        }
        // The transaction opens only after binding is done, so a failure while binding leaves no
        // transaction open.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, on both the success path and the failure path.
            __preparedStmtOfUpdateDisabled.release(_stmt);
        }
    }

    // Replaces only the ringtone column for pkg and leaves every other column of the row
    // unchanged. A null ringtoneUri stores SQL NULL, and the reads return it as a null ringtone.
    @Override
    public void updateRingtone(final String pkg, final String ringtoneUri) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRingtone.acquire();
        int _argIndex = 1;
        // The ringtone goes to placeholder 1 because SET comes before WHERE in the SQL.
        if (ringtoneUri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ringtoneUri);
        }
        _argIndex = 2;
        if (pkg == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pkg);
        }
        __db.beginTransaction();
        try {
            // Runs inside the transaction opened just above. A row count of zero, when no package
            // matches, is not treated as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRingtone.release(_stmt);
        }
    }

    // Returns LiveData that re-runs the lookup whenever package_info is invalidated while the
    // LiveData is observed. It emits null when no row matches.
    @Override
    public LiveData<PackageInfo> observeByPackageName(final String pkg) {
        final String _sql = "SELECT * FROM package_info WHERE packageName = ?";
        // The query object is bound once here, so this LiveData stays tied to this pkg. Watching
        // another package needs a new call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pkg binds NULL, and packageName = NULL matches no row, so the LiveData emits null
        // every time.
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        // The table list names the tables whose changes trigger a re-run. false means the callable
        // is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"package_info"}, false, new Callable<PackageInfo>() {
            @Override
            public PackageInfo call() throws Exception {
                // The same bound query runs again on every re-run. For that reason it is released
                // only in finalize, never after one call.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are found by column name once per cursor, and a missing column
                    // throws. The constructor call below therefore depends on argument order, not
                    // on the table's column order.
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
                    final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
                    final PackageInfo _result;
                    // Only the first row is read and any later rows are ignored. An empty result
                    // gives null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpPackageName;
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        final boolean _tmpDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                        // Any non-zero stored value reads as true: a stored 2 gives true and a
                        // stored 0 gives false.
                        _tmpDisabled = _tmp != 0;
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        final String _tmpRingtone;
                        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                        final boolean _tmpOverrideDefault;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                        _tmpOverrideDefault = _tmp_2 != 0;
                        // Arguments follow the constructor's order: packageName, disabled, mode,
                        // name, isSystem, ringtone, overrideDefault.
                        _result = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Each run closes its own cursor, but the query object stays bound for the
                    // next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Writes one row with the replacing adapter. A row that collides on a uniqueness constraint is
    // replaced in full, including its disabled and ringtone values.
    @Override
    public void insert(final PackageInfo app) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Single-entity form of the same adapter insertAll uses. The statement and binding are
            // identical, and only the transaction wraps one row instead of a list.
            __insertionAdapterOfPackageInfo.insert(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The blocking counterpart of observeByPackageName. It queries once on the calling thread and
    // returns null when no row matches or pkg is null.
    @Override
    public PackageInfo getByPackageName(final String pkg) {
        final String _sql = "SELECT * FROM package_info WHERE packageName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs immediately on the calling thread, in contrast to the LiveData variants.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
            final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
            final PackageInfo _result;
            // Only the first row is mapped. Any further rows in the cursor are never visited.
            if(_cursor.moveToFirst()) {
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final boolean _tmpDisabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                _tmpDisabled = _tmp != 0;
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpIsSystem;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                _tmpIsSystem = _tmp_1 != 0;
                final String _tmpRingtone;
                _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                final boolean _tmpOverrideDefault;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                _tmpOverrideDefault = _tmp_2 != 0;
                _result = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This query is used only once, so it goes back to the pool right after the cursor
            // closes. The LiveData reads instead keep their query until finalize.
            _statement.release();
        }
    }

    // Emits every row sorted by name, and each table change rebuilds the full list. SQLite sorts
    // NULL names before all text.
    @Override
    public LiveData<List<PackageInfo>> observeAll() {
        final String _sql = "SELECT * FROM package_info ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observing the whole table means any write through this class triggers a new list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"package_info"}, false, new Callable<List<PackageInfo>>() {
            @Override
            public List<PackageInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
                    final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
                    // The list is sized from the cursor's row count. An empty table gives an empty
                    // list, never null.
                    final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row exactly
                    // once. With no rows it exits immediately.
                    while(_cursor.moveToNext()) {
                        final PackageInfo _item;
                        final String _tmpPackageName;
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        final boolean _tmpDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                        _tmpDisabled = _tmp != 0;
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        final String _tmpRingtone;
                        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                        final boolean _tmpOverrideDefault;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                        _tmpOverrideDefault = _tmp_2 != 0;
                        _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Blocking read of rows where isSystem is 0, which are those written with isSystem false.
    // There is no ORDER BY, unlike observeNonSystem.
    @Override
    public List<PackageInfo> getNonSystem() {
        final String _sql = "SELECT * from package_info WHERE isSystem = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The check comes after the query object is acquired but before any read. If it throws,
        // the query object is not released, because the try block has not been entered.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
            final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
            // No null check is needed on the result. Zero matching rows give an empty list.
            final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PackageInfo _item;
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final boolean _tmpDisabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                _tmpDisabled = _tmp != 0;
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpIsSystem;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                _tmpIsSystem = _tmp_1 != 0;
                final String _tmpRingtone;
                _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                final boolean _tmpOverrideDefault;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                _tmpOverrideDefault = _tmp_2 != 0;
                _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking read of every row with no ORDER BY, so the row order is whatever SQLite returns.
    @Override
    public List<PackageInfo> getAll() {
        final String _sql = "SELECT * FROM package_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
            final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
            // The whole table is read into memory at once. The list holds one PackageInfo per row.
            final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PackageInfo _item;
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final boolean _tmpDisabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                _tmpDisabled = _tmp != 0;
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpIsSystem;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                _tmpIsSystem = _tmp_1 != 0;
                final String _tmpRingtone;
                _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                final boolean _tmpOverrideDefault;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                _tmpOverrideDefault = _tmp_2 != 0;
                _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Matches names that contain query anywhere. The SQL wraps the bound value in % signs, so the
    // query "mail" becomes the pattern %mail%. SQLite LIKE ignores ASCII letter case by default,
    // and any % or _ inside query act as wildcards because they are bound unchanged.
    @Override
    public LiveData<List<PackageInfo>> observeSearch(final String query) {
        final String _sql = "SELECT * FROM package_info WHERE name LIKE '%'||?||'%' ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null query the concatenation becomes NULL, so LIKE matches nothing and the list
        // is empty. Rows whose name is NULL never match any query.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // The bound pattern is fixed for the life of this LiveData. A new search text needs a new
        // call and a new LiveData.
        return __db.getInvalidationTracker().createLiveData(new String[]{"package_info"}, false, new Callable<List<PackageInfo>>() {
            @Override
            public List<PackageInfo> call() throws Exception {
                // Each re-run repeats the full LIKE scan with the same bound pattern.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
                    final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
                    final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PackageInfo _item;
                        final String _tmpPackageName;
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        final boolean _tmpDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                        _tmpDisabled = _tmp != 0;
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        final String _tmpRingtone;
                        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                        final boolean _tmpOverrideDefault;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                        _tmpOverrideDefault = _tmp_2 != 0;
                        _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // LiveData of rows with isSystem equal to 0, sorted by name. It is rebuilt whenever
    // package_info changes, including changes to system rows that never appear in it.
    @Override
    public LiveData<List<PackageInfo>> observeNonSystem() {
        final String _sql = "SELECT * FROM package_info WHERE isSystem = 0 ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Invalidation is per table, not per row, so even a write to a system row triggers a
        // re-query here.
        return __db.getInvalidationTracker().createLiveData(new String[]{"package_info"}, false, new Callable<List<PackageInfo>>() {
            @Override
            public List<PackageInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
                    final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
                    final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PackageInfo _item;
                        final String _tmpPackageName;
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        final boolean _tmpDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                        _tmpDisabled = _tmp != 0;
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        final String _tmpRingtone;
                        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                        final boolean _tmpOverrideDefault;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                        _tmpOverrideDefault = _tmp_2 != 0;
                        _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns rows whose name is NULL or empty text. Both checks are needed: name = '' alone never
    // matches NULL, because comparing with NULL yields NULL rather than true.
    @Override
    public List<PackageInfo> getUnnamed() {
        final String _sql = "SELECT * FROM package_info WHERE name IS NULL OR name = ''";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
            final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
            // An empty list means every stored row has a non-empty name.
            final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PackageInfo _item;
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final boolean _tmpDisabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                _tmpDisabled = _tmp != 0;
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpIsSystem;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                _tmpIsSystem = _tmp_1 != 0;
                final String _tmpRingtone;
                _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                final boolean _tmpOverrideDefault;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                _tmpOverrideDefault = _tmp_2 != 0;
                _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Applies both filters: the name must contain query and isSystem must be 0. The null rule and
    // the wildcard rules from observeSearch also hold here.
    @Override
    public LiveData<List<PackageInfo>> observeSearchNonSystem(final String query) {
        final String _sql = "SELECT * FROM package_info WHERE name LIKE '%'||?||'%' AND isSystem = 0 ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Like the other observers, this keeps its query object until the callable is finalized.
        return __db.getInvalidationTracker().createLiveData(new String[]{"package_info"}, false, new Callable<List<PackageInfo>>() {
            @Override
            public List<PackageInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
                    final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
                    final List<PackageInfo> _result = new ArrayList<PackageInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PackageInfo _item;
                        final String _tmpPackageName;
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        final boolean _tmpDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
                        _tmpDisabled = _tmp != 0;
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        final String _tmpRingtone;
                        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                        final boolean _tmpOverrideDefault;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOverrideDefault);
                        _tmpOverrideDefault = _tmp_2 != 0;
                        _item = new PackageInfo(_tmpPackageName,_tmpDisabled,_tmpMode,_tmpName,_tmpIsSystem,_tmpRingtone,_tmpOverrideDefault);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Rewrites every column of the row whose packageName matches app's. If none matches, nothing
    // is inserted and no error is raised. Under UPDATE OR ABORT a constraint violation throws, and
    // the transaction then ends without the success mark.
    @Override
    public void update(final PackageInfo app) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the update once. The affected-row count it returns
            // is not passed on to the caller.
            __updateAdapterOfPackageInfo.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Sets disabled on every row in one statement and one transaction. Rows already holding the
    // value are skipped by the WHERE clause.
    @Override
    public void updateAllDisabled(final boolean disabled) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllDisabled.acquire();
        int _argIndex = 1;
        // The first placeholder is the new value written by SET.
        final int _tmp = disabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The second placeholder must take the same flag as the first. It is what excludes rows
        // that already hold the value, so binding a different value would change which rows are
        // written.
        final int _tmp_1 = disabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        // A single statement updates all rows, so the transaction holds just one write.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAllDisabled.release(_stmt);
        }
    }

    // Bulk insert that keeps existing rows. Under INSERT OR IGNORE a colliding row is skipped
    // while the rest of the list still goes in, all within one transaction.
    @Override
    public void insertAllIgnore(final List<PackageInfo> apps) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses the ignoring adapter, not the replacing one used by insertAll. This choice is
            // what keeps stored disabled flags and ringtones intact.
            __insertionAdapterOfPackageInfo_1.insert(apps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
