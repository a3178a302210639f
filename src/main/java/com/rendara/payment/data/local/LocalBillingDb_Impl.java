/*
 * Builds the SQLite open helper for the billing database, which creates, drops, validates and
 * opens the five billing tables through a RoomOpenHelper delegate at schema version 1. The
 * invalidation tracker watches the same five tables so observers hear of writes. clearAllTables
 * empties them in one transaction, then checkpoints and compacts the file. The two DAO accessors
 * each create their implementation once, on first call, and share it afterwards.
 */
package com.rendara.payment.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rendara.payment.data.local.dao.AugmentedSkuDetailsDao;
import com.rendara.payment.data.local.dao.EntitlementDao;
import com.rendara.payment.data.local.dao.EntitlementDaoImpl;
import com.rendara.payment.data.local.dao.SkuDetailsDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for billing data: five tables with a version 1 schema. The CREATE statements, the
 * checks in onValidateSchema and the tracker's table list must describe the same tables and columns. Changing one
 * without the others makes validation fail when the database is opened.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
  /**
   * Volatile so a DAO set inside the synchronized block is seen by threads that read it without
   * the lock.
   */
  private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;

  private volatile EntitlementDao _entitlementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. RoomOpenHelper compares the hash stored in
    // room_master_table with the first hash string passed after this delegate, which is the same
    // literal inserted in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement a no-op for a table that is already there, so
        // createAllTables can run against a partly built file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `augmented_sku_details` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coffee` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gold_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `premium` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row in room_master_table, which is
        // overwritten rather than duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8fa09c919ec5e0972349a43b9d0bd679')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `augmented_sku_details`");
        _db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
        _db.execSQL("DROP TABLE IF EXISTS `coffee`");
        _db.execSQL("DROP TABLE IF EXISTS `gold_status`");
        _db.execSQL("DROP TABLE IF EXISTS `premium`");
        // mCallbacks is null when no callbacks were registered, so every loop here first checks
        // for null.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Callbacks hear of a destructive migration only after all five tables have been
            // dropped.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database in mDatabase and starts invalidation tracking on it before
        // each callback's onOpen.
        mDatabase = _db;
        // Starting tracking before the callbacks run means any write a callback makes in onOpen is
        // already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text search sync triggers before a migration changes tables; this schema
        // declares no such tables, so there are none to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type, not-null flag, primary key position, default value and
        // a created-from marker. For example, sku is TEXT NOT NULL and the only key column, so it
        // gets true and position 1, while the nullable type column gets false and 0.
        _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
        _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAugmentedSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAugmentedSkuDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAugmentedSkuDetails = new TableInfo("augmented_sku_details", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
        final TableInfo _existingAugmentedSkuDetails = TableInfo.read(_db, "augmented_sku_details");
        // Returns at the first table that differs, so later tables go unchecked and the message
        // names only that table, with the expected and found layouts.
        if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "augmented_sku_details(com.rendara.payment.data.local.model.AugmentedSkuDetails).\n"
                  + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                  + " Found:\n" + _existingAugmentedSkuDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
        // id is the key of purchase_table, so it is not-null with position 1, matching INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL in the CREATE statement.
        _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
        final TableInfo _existingPurchaseTable = TableInfo.read(_db, "purchase_table");
        if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.rendara.payment.data.local.model.CachedPurchase).\n"
                  + " Expected:\n" + _infoPurchaseTable + "\n"
                  + " Found:\n" + _existingPurchaseTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCoffee = new HashMap<String, TableInfo.Column>(1);
        // coffee has just one column, which is both its key and its only data.
        _columnsCoffee.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoffee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoffee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoffee = new TableInfo("coffee", _columnsCoffee, _foreignKeysCoffee, _indicesCoffee);
        final TableInfo _existingCoffee = TableInfo.read(_db, "coffee");
        if (!_infoCoffee.equals(_existingCoffee)) {
          return new RoomOpenHelper.ValidationResult(false, "coffee(com.rendara.payment.data.local.model.Coffee).\n"
                  + " Expected:\n" + _infoCoffee + "\n"
                  + " Found:\n" + _existingCoffee);
        }
        final HashMap<String, TableInfo.Column> _columnsGoldStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsGoldStatus.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
        _columnsGoldStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoldStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoldStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoldStatus = new TableInfo("gold_status", _columnsGoldStatus, _foreignKeysGoldStatus, _indicesGoldStatus);
        final TableInfo _existingGoldStatus = TableInfo.read(_db, "gold_status");
        if (!_infoGoldStatus.equals(_existingGoldStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "gold_status(com.rendara.payment.data.local.model.GoldStatus).\n"
                  + " Expected:\n" + _infoGoldStatus + "\n"
                  + " Found:\n" + _existingGoldStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsPremium = new HashMap<String, TableInfo.Column>(2);
        _columnsPremium.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
        _columnsPremium.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPremium = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPremium = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPremium = new TableInfo("premium", _columnsPremium, _foreignKeysPremium, _indicesPremium);
        final TableInfo _existingPremium = TableInfo.read(_db, "premium");
        if (!_infoPremium.equals(_existingPremium)) {
          return new RoomOpenHelper.ValidationResult(false, "premium(com.rendara.payment.data.local.model.Premium).\n"
                  + " Expected:\n" + _infoPremium + "\n"
                  + " Found:\n" + _existingPremium);
        }
        // Reached only when all five tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8fa09c919ec5e0972349a43b9d0bd679", "62b958a620bf4879b2e3aa939f8f565e");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The actual helper comes from the factory in the configuration, given the database name and
    // the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow and view maps are empty because this schema has no full-text search tables and no
    // views; only the five named tables are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "augmented_sku_details","purchase_table","coffee","gold_status","premium");
  }

  @Override
  public void clearAllTables() {
    // Clearing blocks on disk I/O, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs commit together or not at all, since the transaction is marked successful
      // only after the last one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `augmented_sku_details`");
      _db.execSQL("DELETE FROM `purchase_table`");
      _db.execSQL("DELETE FROM `coffee`");
      _db.execSQL("DELETE FROM `gold_status`");
      _db.execSQL("DELETE FROM `premium`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, so the full checkpoint copies the write-ahead
      // log back into the main file even when a DELETE threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AugmentedSkuDetailsDao augmentedSkuDetailsDao() {
    // The unlocked check serves every call after the first; the second check under the lock stops
    // two threads that both saw null from creating two DAOs.
    if (_augmentedSkuDetailsDao != null) {
      return _augmentedSkuDetailsDao;
    } else {
      synchronized(this) {
        if(_augmentedSkuDetailsDao == null) {
          _augmentedSkuDetailsDao = new SkuDetailsDaoImpl(this);
        }
        return _augmentedSkuDetailsDao;
      }
    }
  }

  @Override
  public EntitlementDao entitlementDao() {
    // Same double-checked pattern as the SKU details DAO, guarded by the same lock on this
    // database.
    if (_entitlementDao != null) {
      return _entitlementDao;
    } else {
      synchronized(this) {
        if(_entitlementDao == null) {
          _entitlementDao = new EntitlementDaoImpl(this);
        }
        return _entitlementDao;
      }
    }
  }
}
