package com.quatezo.gshtlx.data.local.database;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.quatezo.gshtlx.data.local.model.SpeedingEntity;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeedingPackageDao_Impl implements SpeedingPackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeedingEntity> __insertionAdapterOfSpeedingEntity;

  private final EntityDeletionOrUpdateAdapter<SpeedingEntity> __deletionAdapterOfSpeedingEntity;

  public SpeedingPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedingEntity = new EntityInsertionAdapter<SpeedingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SpeedingEntity` (`uid`,`imei`,`speeds`,`time_stamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedingEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getImei() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImei());
        }
        if (value.getSpeeds() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpeeds());
        }
        stmt.bindLong(4, value.getStartTime());
      }
    };
    this.__deletionAdapterOfSpeedingEntity = new EntityDeletionOrUpdateAdapter<SpeedingEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SpeedingEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedingEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
  }

  @Override
  public void insertAll(final SpeedingEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpeedingEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final SpeedingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSpeedingEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<String> uidList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SpeedingEntity WHERE uid IN (");
    final int _inputSize = uidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SpeedingEntity> getAll() {
    final String _sql = "SELECT * FROM SpeedingEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfSpeeds = CursorUtil.getColumnIndexOrThrow(_cursor, "speeds");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final List<SpeedingEntity> _result = new ArrayList<SpeedingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpeedingEntity _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpImei;
        _tmpImei = _cursor.getString(_cursorIndexOfImei);
        final String _tmpSpeeds;
        _tmpSpeeds = _cursor.getString(_cursorIndexOfSpeeds);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item = new SpeedingEntity(_tmpUid, _tmpImei, _tmpSpeeds, _tmpStartTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
