/*
 * Maps BillingItem records to the augmented_sku_details table and back through Room. One insertion
 * adapter writes a full row with INSERT OR REPLACE, and a shared UPDATE statement sets the
 * canPurchase flag for a given sku. Each of these writes runs in its own transaction.
 * replaceSkuDetails and setCanPurchase open an outer transaction and pass this object to the
 * interface's default logic, so any DAO calls that logic makes here commit or roll back together.
 * The reads either return LiveData that the invalidation tracker re-queries on any change to the
 * table, filtered by type and fixed sku values, or, in getSku's case, run once on the calling
 * thread.
 */
package com.rendara.payment.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.SkuDetails;

import com.rendara.payment.data.local.entity.BillingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data-access object for the augmented_sku_details table.
 */
public final class SkuDetailsDaoImpl implements AugmentedSkuDetailsDao {
  /**
   * The same RoomDatabase instance is given to every adapter and query below, and every method here works
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes all seven columns in one statement. A row that collides with a uniqueness constraint is
   * deleted first under SQLite's REPLACE rule, so re-inserting overwrites price, title and
   * canPurchase together.
   */
  private final EntityInsertionAdapter<BillingItem> __insertAdapterOfBillingItem;

  /**
   * One compiled UPDATE is reused across calls. Each acquire must be paired with a release, as
   * updateCanPurchase does in its finally block.
   */
  private final SharedSQLiteStatement __updateCanPurchaseQuery;

  public SkuDetailsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBillingItem = new EntityInsertionAdapter<BillingItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `augmented_sku_details` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingItem value) {
        // canPurchase is stored as 1 or 0, and the readers treat any non-zero value as true.
        final int _tmp = value.getCanPurchase() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // Each text column binds SQL NULL for a null getter instead of passing null to bindString,
        // which rejects null arguments.
        if (value.getSku() == null) {
          stmt.bindNull(2);
        } 
        else {
          stmt.bindString(2, value.getSku());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } 
        else {
          stmt.bindString(3, value.getType());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } 
        else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } 
        else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } 
        else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getOriginalJson() == null) {
          stmt.bindNull(7);
        } 
        else {
          stmt.bindString(7, value.getOriginalJson());
        }
      }
    };
    this.__updateCanPurchaseQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is canPurchase and placeholder 2 is sku, which matches the binding order
        // in updateCanPurchase.
        final String _query = "UPDATE augmented_sku_details SET canPurchase = ? WHERE sku = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSkuDetails(final BillingItem skuDetails) {
    // Fails fast if called inside a suspending transaction, because the work below blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert returns without throwing.
      // endTransaction runs in every case.
      __insertAdapterOfBillingItem.insert(skuDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default replace logic for the given SKU details inside one transaction
   */
  @Override
  public SkuDetails replaceSkuDetails(
      final SkuDetails skuDetail) {
    __db.beginTransaction();
    try {
      // The default implementation gets this DAO, so any DAO calls it makes run inside this
      // transaction.
      AugmentedSkuDetailsDao.DefaultImpls.replaceSkuDetails(this, skuDetail);
      __db.setTransactionSuccessful();
      // The argument itself is returned, not anything produced by the default logic. The finally
      // block still runs endTransaction before the caller receives the value, so the commit is
      // done by then.
      return skuDetail;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the canPurchase flag of the row with the given sku
   */
  @Override
  public void updateCanPurchase(final String sku, final boolean canPurchase) {
    __db.assertNotSuspendingTransaction();
    // The statement taken here is handed back through release in the finally block, even when the
    // update throws.
    final SupportSQLiteStatement _stmt = __updateCanPurchaseQuery.acquire();
    // Index 1 always takes the flag and index 2 the sku. For example, ("pro", true) binds 1 and
    // then "pro".
    int _argIndex = 1;
    final int _tmp = canPurchase ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null sku binds NULL, and since sku = NULL is never true in SQL, the update then changes no
    // rows.
    if (sku == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sku);
    }
    __db.beginTransaction();
    try {
      // setTransactionSuccessful follows only a successful update. The statement is returned
      // only after endTransaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateCanPurchaseQuery.release(_stmt);
    }
  }

  /**
   * Runs the interface's default canPurchase logic for the given sku inside one transaction
   */
  @Override
  public void setCanPurchase(final String sku, final boolean canPurchase) {
    __db.beginTransaction();
    try {
      // The default logic gets this DAO, so its own calls run inside this transaction.
      AugmentedSkuDetailsDao.DefaultImpls.setCanPurchase(this, sku, canPurchase);
      // Reached only when the default logic returns normally. An exception leaves the transaction
      // unmarked, so endTransaction rolls back every write it made.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observes all SKU details of type subs
   */
  @Override
  public LiveData<List<BillingItem>> getSubscriptions() {
    // The type literal is fixed in the SQL, so nothing is bound and the statement is acquired with
    // zero arguments.
    final String _sql = "SELECT * FROM augmented_sku_details WHERE type = 'subs'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to augmented_sku_details re-runs this query for active observers, including writes
    // that touch only inapp rows.
    return __db.getInvalidationTracker().createLiveData(new String[] {"augmented_sku_details"}, false, new Callable<List<BillingItem>>() {
      @Override
      public List<BillingItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column makes
          // getColumnIndexOrThrow throw instead of reading the wrong field.
          final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
          // The list is presized to the row count. An empty result gives an empty list, never
          // null.
          final List<BillingItem> _result = new ArrayList<BillingItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BillingItem _item;
            final boolean _tmpCanPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            // Non-zero reads as purchasable: 1 gives true and 0 gives false.
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            // getString returns null for a NULL column, so the text fields that insertSkuDetails
            // bound as NULL come back as null here.
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            _item = new BillingItem(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, since every invalidation executes the same
        // statement again.
        _statement.release();
      }
    });
  }

  /**
   * Observes all SKU details of type inapp
   */
  @Override
  public LiveData<List<BillingItem>> getInapps() {
    // Also returns the rows that the three single-item getters below pick out by sku, because each
    // of those filters on type inapp as well.
    final String _sql = "SELECT * FROM augmented_sku_details WHERE type = 'inapp'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the whole table, not only inapp rows, so a change to a subs row also triggers a
    // re-query here.
    return __db.getInvalidationTracker().createLiveData(new String[] {"augmented_sku_details"}, false, new Callable<List<BillingItem>>() {
      @Override
      public List<BillingItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
          final List<BillingItem> _result = new ArrayList<BillingItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BillingItem _item;
            final boolean _tmpCanPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            _item = new BillingItem(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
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

  @Override
  public LiveData<BillingItem> getUpgradePremiumDiscount() {
    // Both conditions must match, so a row with this sku but a different type is not returned.
    final String _sql = "SELECT * FROM augmented_sku_details WHERE type = 'inapp' AND sku = 'upgrade_premium_discount'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"augmented_sku_details"}, false, new Callable<BillingItem>() {
      @Override
      public BillingItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
          final BillingItem _result;
          // Only the first matching row is read. When none match, observers receive null rather
          // than an empty item.
          if(_cursor.moveToFirst()) {
            final boolean _tmpCanPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            _result = new BillingItem(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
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

  /**
   * Observes the SKU details of the buy_me_a_coffee in-app item
   */
  @Override
  public LiveData<BillingItem> getBuyMeACoffee() {
    // Same shape as the other single-item readers. Only the sku literal differs, and it is fixed
    // in the SQL rather than bound.
    final String _sql = "SELECT * FROM augmented_sku_details WHERE type = 'inapp' AND sku = 'buy_me_a_coffee'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"augmented_sku_details"}, false, new Callable<BillingItem>() {
      @Override
      public BillingItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
          final BillingItem _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpCanPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            _result = new BillingItem(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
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

  /**
   * Observes the SKU details of the upgrade_premium in-app item
   */
  @Override
  public LiveData<BillingItem> getUpgradePremium() {
    // The literal here is exact, so this query does not match the upgrade_premium_discount row
    // that getUpgradePremiumDiscount reads.
    final String _sql = "SELECT * FROM augmented_sku_details WHERE type = 'inapp' AND sku = 'upgrade_premium'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"augmented_sku_details"}, false, new Callable<BillingItem>() {
      @Override
      public BillingItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
          final BillingItem _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpCanPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            _result = new BillingItem(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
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

  /**
   * Returns the SKU details with the given sku, or null if there is none
   */
  @Override
  public BillingItem getSku(final String sku) {
    final String _sql = "SELECT * FROM augmented_sku_details WHERE sku = ?";
    // One bind slot is acquired for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sku binds NULL, and since sku = NULL never matches in SQL, the method then returns
    // null.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    // This read runs at once on the calling thread, with no LiveData, so it must not be called
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
      final BillingItem _result;
      // If more than one row has this sku, only the first is returned and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final boolean _tmpCanPurchase;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
        _tmpCanPurchase = _tmp != 0;
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpOriginalJson;
        _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
        _result = new BillingItem(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData readers, this statement is used once, so it goes back to the pool
      // right after the cursor closes, even when reading throws.
      _statement.release();
    }
  }
}
