/*
 * Stores and observes three entitlement tables, gold_status, coffee and premium, through Room.
 * Writes go through per-table insertion adapters that issue INSERT OR REPLACE, and each write is
 * wrapped in its own transaction. Reads return LiveData from the database's invalidation tracker,
 * so observers re-query whenever the named table changes. Each read keeps only the first row
 * through LIMIT 1 and yields null on an empty table. insertEntitlements opens an outer transaction
 * and passes this object to the interface's default logic, so any DAO calls that logic makes here
 * commit or roll back together.
 */
package com.rendara.payment.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.payment.data.local.entity.Coffee;
import com.rendara.payment.data.local.entity.Entitlement;
import com.rendara.payment.data.local.entity.GoldStatus;
import com.rendara.payment.data.local.entity.PremiumStatus;

import java.util.concurrent.Callable;

public final class EntitlementDaoImpl implements EntitlementDao {
  /**
   * Every adapter and query in this class is built on this database, and every transaction here
   * begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every gold_status write, so the insert statement is prepared on the
   * same database for each call.
   */
  private final EntityInsertionAdapter<GoldStatus> __insertAdapterOfGoldStatus;

  private final EntityInsertionAdapter<Coffee> __insertAdapterOfCoffee;

  private final EntityInsertionAdapter<PremiumStatus> __insertAdapterOfPremiumStatus;

  public EntitlementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGoldStatus = new EntityInsertionAdapter<GoldStatus>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint on the table is deleted
        // before the new row goes in, instead of the insert failing.
        return "INSERT OR REPLACE INTO `gold_status` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoldStatus value) {
        // SQLite has no boolean type, so entitled is stored as 1 for true and 0 for false. The
        // readers below turn any non-zero value back into true.
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertAdapterOfCoffee = new EntityInsertionAdapter<Coffee>(__db) {
      @Override
      public String createQuery() {
        // The coffee table holds only an id column, so a row's presence is the only thing it
        // records.
        return "INSERT OR REPLACE INTO `coffee` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coffee value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertAdapterOfPremiumStatus = new EntityInsertionAdapter<PremiumStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `premium` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumStatus value) {
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Coffee>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coffee` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coffee value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<GoldStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gold_status` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoldStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<PremiumStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `premium` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Coffee>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `coffee` SET `id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coffee value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<GoldStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `gold_status` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoldStatus value) {
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<PremiumStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `premium` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumStatus value) {
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insertEntitlements(final Entitlement... entitlements) {
    // If the default logic throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back every write made inside, including those from nested single-entity inserts.
    __db.beginTransaction();
    try {
      // The varargs array goes to the default implementation unchanged, including when it is
      // empty. Its DAO calls on this object run inside this
      // transaction.
      EntitlementDao.DefaultImpls.insertEntitlements(this, entitlements);
      // Reached only when the default logic returns normally, so a partial batch is never
      // committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGoldStatus(final GoldStatus role) {
    // Fails fast when the caller is inside a suspending transaction, where this blocking
    // transaction would run on the wrong thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only after the insert returns without throwing.
      // endTransaction always runs.
      __insertAdapterOfGoldStatus.insert(role);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Coffee> getCoffee() {
    // LIMIT 1 reads at most one row, and with no ORDER BY it is SQLite's choice which row comes
    // first if the table holds several.
    final String _sql = "SELECT * FROM coffee LIMIT 1";
    // The query has no placeholders, so zero bind slots are acquired. The statement stays held for
    // as long as the LiveData's callable lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs whenever the coffee table is invalidated. The false flag means the
    // query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"coffee"}, false, new Callable<Coffee>() {
      @Override
      public Coffee call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Coffee _result;
          // An empty table gives null rather than an exception, so observers must handle a null
          // Coffee.
          if(_cursor.moveToFirst()) {
            _result = new Coffee();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to Room's pool only when this callable is garbage collected,
        // because each invalidation runs the same statement again.
        _statement.release();
      }
    });
  }

  @Override
  public void insertCoffee(final Coffee coffee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfCoffee.insert(coffee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<GoldStatus> getGoldStatus() {
    final String _sql = "SELECT * FROM gold_status LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"gold_status"}, false, new Callable<GoldStatus>() {
      @Override
      public GoldStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final GoldStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            // Any non-zero stored value reads as entitled. For example, 1 or 2 both give true, and
            // 0 gives false.
            _tmpEntitled = _tmp != 0;
            _result = new GoldStatus(_tmpEntitled);
            // The id is not a constructor argument, so it is set after construction.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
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

  @Override
  public LiveData<PremiumStatus> getPremiumStatus() {
    final String _sql = "SELECT * FROM premium LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"premium"}, false, new Callable<PremiumStatus>() {
      @Override
      public PremiumStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PremiumStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            // Uses the same 1/0 decoding as gold_status, so the two flags are stored and read the
            // same way.
            _tmpEntitled = _tmp != 0;
            _result = new PremiumStatus(_tmpEntitled);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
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

  @Override
  public void insertPremium(final PremiumStatus premium) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any premium row with the same id. The transaction succeeds only after
      // a successful insert.
      __insertAdapterOfPremiumStatus.insert(premium);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
