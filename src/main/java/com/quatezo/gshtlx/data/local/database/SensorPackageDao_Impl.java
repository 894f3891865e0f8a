package com.quatezo.gshtlx.data.local.database;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.quatezo.gshtlx.data.local.model.SensorEntity;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorPackageDao_Impl implements SensorPackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensorEntity> __insertionAdapterOfSensorEntity;

  private final EntityDeletionOrUpdateAdapter<SensorEntity> __deletionAdapterOfSensorEntity;

  public SensorPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorEntity = new EntityInsertionAdapter<SensorEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SensorEntity` (`uid`,`time`,`id1`,`value1`,`id2`,`value2`,`id3`,`value3`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        stmt.bindLong(2, value.getTime());
        if (value.getId1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId1());
        }
        stmt.bindLong(4, value.getValue1());
        if (value.getId2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId2());
        }
        stmt.bindLong(6, value.getValue2());
        if (value.getId3() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId3());
        }
        stmt.bindLong(8, value.getValue3());
      }
    };
    this.__deletionAdapterOfSensorEntity = new EntityDeletionOrUpdateAdapter<SensorEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SensorEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
  }

  @Override
  public void insertAll(final SensorEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSensorEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final SensorEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSensorEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SensorEntity> getAll() {
    final String _sql = "SELECT * FROM SensorEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id1");
      final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
      final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
      final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
      final int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "id3");
      final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
      final List<SensorEntity> _result = new ArrayList<SensorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorEntity _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpId1;
        _tmpId1 = _cursor.getString(_cursorIndexOfId1);
        final int _tmpValue1;
        _tmpValue1 = _cursor.getInt(_cursorIndexOfValue1);
        final String _tmpId2;
        _tmpId2 = _cursor.getString(_cursorIndexOfId2);
        final int _tmpValue2;
        _tmpValue2 = _cursor.getInt(_cursorIndexOfValue2);
        final String _tmpId3;
        _tmpId3 = _cursor.getString(_cursorIndexOfId3);
        final int _tmpValue3;
        _tmpValue3 = _cursor.getInt(_cursorIndexOfValue3);
        _item = new SensorEntity(_tmpUid, _tmpTime, _tmpId1, _tmpValue1, _tmpId2, _tmpValue2, _tmpId3, _tmpValue3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isExists() {
    final String _sql = "SELECT count(*) > 0 FROM SensorEntity WHERE uid!='' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
