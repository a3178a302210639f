package com.rendara.payment.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.l_2;
import androidx.room.p;

import com.rendara.payment.data.local.entity.Coffee;
import com.rendara.payment.data.local.entity.Entitlement;
import com.rendara.payment.data.local.entity.GoldStatus;
import com.rendara.payment.data.local.entity.PremiumStatus;

import java.util.concurrent.Callable;

/**
 * DAO for the gold_status, coffee and premium tables. Each is read back as at most one row.
 */
public final class EntitlementDaoImpl implements EntitlementDao {
  private final l_2 __db;

  private final androidx.room.e_2<GoldStatus> __insertAdapterOfGoldStatus;

  private final androidx.room.e_2<Coffee> __insertAdapterOfCoffee;

  private final androidx.room.e_2<PremiumStatus> __insertAdapterOfPremiumStatus;

  public EntitlementDaoImpl(l_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfGoldStatus = new androidx.room.e_2<GoldStatus>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, writing a row whose id already exists replaces it instead of raising a
        // conflict error.
        return "INSERT OR REPLACE INTO `gold_status` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void g(c.r.a.f_2 stmt, GoldStatus value) {
        // entitled is stored as 1 or 0. getGoldStatus reads any nonzero value as true.
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertAdapterOfCoffee = new androidx.room.e_2<Coffee>(__db) {
      @Override
      public String d() {
        // The coffee row holds only an id, so only whether a row exists carries meaning.
        return "INSERT OR REPLACE INTO `coffee` (`id`) VALUES (?)";
      }

      @Override
      public void g(c.r.a.f_2 stmt, Coffee value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertAdapterOfPremiumStatus = new androidx.room.e_2<PremiumStatus>(__db) {
      @Override
      public String d() {
        // Same replace rule as gold_status. entitled is stored as 1 or 0.
        return "INSERT OR REPLACE INTO `premium` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void g(c.r.a.f_2 stmt, PremiumStatus value) {
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    new androidx.room.d_2<Coffee>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `coffee` WHERE `id` = ?";
      }

      @Override
      public void g(c.r.a.f_2 stmt, Coffee value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new androidx.room.d_2<GoldStatus>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `gold_status` WHERE `id` = ?";
      }

      @Override
      public void g(c.r.a.f_2 stmt, GoldStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new androidx.room.d_2<PremiumStatus>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `premium` WHERE `id` = ?";
      }

      @Override
      public void g(c.r.a.f_2 stmt, PremiumStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new androidx.room.d_2<Coffee>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `coffee` SET `id` = ? WHERE `id` = ?";
      }

      @Override
      public void g(c.r.a.f_2 stmt, Coffee value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId());
      }
    };
    new androidx.room.d_2<GoldStatus>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `gold_status` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void g(c.r.a.f_2 stmt, GoldStatus value) {
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
    new androidx.room.d_2<PremiumStatus>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `premium` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void g(c.r.a.f_2 stmt, PremiumStatus value) {
        final int _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insertEntitlements(final Entitlement... entitlements) {
    __db.c();
    try {
      // The varargs array goes to the default implementation unchanged, including when it is
      // empty. Its DAO calls on this object run between c() and g().
      EntitlementDao.DefaultImpls.insertEntitlements(this, entitlements);
      __db.v();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insertGoldStatus(final GoldStatus role) {
    __db.b();
    __db.c();
    try {
      // v() is reached only after the insert returns without throwing. g() always runs.
      __insertAdapterOfGoldStatus.i(role);
      __db.v();
    } finally {
      __db.g();
    }
  }

  @Override
  public LiveData<Coffee> getCoffee() {
    // LIMIT 1 without ORDER BY: if several rows exist, which one is returned is not fixed. An
    // empty table emits null.
    final String _sql = "SELECT * FROM coffee LIMIT 1";
    final p _statement = p.f(_sql, 0);
    return __db.j().d(new String[] {"coffee"}, false, new Callable<Coffee>() {
      @Override
      public Coffee call() throws Exception {
        final Cursor _cursor = androidx.room.y.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.y.b_2.b(_cursor, "id");
          final Coffee _result;
          if(_cursor.moveToFirst()) {
            // Coffee is built with its no-arg constructor and then given its id. The status types
            // instead take entitled in their constructors.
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
        _statement.p();
      }
    });
  }

  @Override
  public void insertCoffee(final Coffee coffee) {
    __db.b();
    __db.c();
    try {
      // With OR REPLACE, inserting a Coffee with an existing id replaces that row rather than
      // adding a second one.
      __insertAdapterOfCoffee.i(coffee);
      __db.v();
    } finally {
      __db.g();
    }
  }

  @Override
  public LiveData<GoldStatus> getGoldStatus() {
    // Same single-row rule as getCoffee: at most one row, null when the table is empty.
    final String _sql = "SELECT * FROM gold_status LIMIT 1";
    final p _statement = p.f(_sql, 0);
    return __db.j().d(new String[] {"gold_status"}, false, new Callable<GoldStatus>() {
      @Override
      public GoldStatus call() throws Exception {
        final Cursor _cursor = androidx.room.y.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = androidx.room.y.b_2.b(_cursor, "entitled");
          final int _cursorIndexOfId = androidx.room.y.b_2.b(_cursor, "id");
          final GoldStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            // Any nonzero stored value counts as entitled.
            _tmpEntitled = _tmp != 0;
            _result = new GoldStatus(_tmpEntitled);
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
        _statement.p();
      }
    });
  }

  @Override
  public LiveData<PremiumStatus> getPremium() {
    // Same single-row rule: the value is null until a premium row exists.
    final String _sql = "SELECT * FROM premium LIMIT 1";
    final p _statement = p.f(_sql, 0);
    return __db.j().d(new String[] {"premium"}, false, new Callable<PremiumStatus>() {
      @Override
      public PremiumStatus call() throws Exception {
        final Cursor _cursor = androidx.room.y.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = androidx.room.y.b_2.b(_cursor, "entitled");
          final int _cursorIndexOfId = androidx.room.y.b_2.b(_cursor, "id");
          final PremiumStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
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
        _statement.p();
      }
    });
  }

  @Override
  public void insertPremium(final PremiumStatus premium) {
    __db.b();
    __db.c();
    try {
      // Replaces any premium row with the same id. v() follows only a successful insert.
      __insertAdapterOfPremiumStatus.i(premium);
      __db.v();
    } finally {
      __db.g();
    }
  }
}
