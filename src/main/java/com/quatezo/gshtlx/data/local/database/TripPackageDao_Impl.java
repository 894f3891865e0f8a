package com.quatezo.gshtlx.data.local.database;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.quatezo.gshtlx.data.local.model.TripEntity;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripPackageDao_Impl implements TripPackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TripEntity> __insertionAdapterOfTripEntity;

  private final EntityDeletionOrUpdateAdapter<TripEntity> __deletionAdapterOfTripEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TripPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripEntity = new EntityInsertionAdapter<TripEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TripEntity` (`uid`,`imei`,`lat`,`lng`,`speed`,`time_stamp`,`engine_on`,`gps_provide`,`is_air_on`,`is_door_open`,`fuel_level`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripEntity value) {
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
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
        stmt.bindLong(5, value.getSpeed());
        stmt.bindLong(6, value.getTimeStamp());
        final int _tmp;
        _tmp = value.isEngineOn() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGPSProvide() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAirOn() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDoorOpen() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, value.getFuelLevel());
      }
    };
    this.__deletionAdapterOfTripEntity = new EntityDeletionOrUpdateAdapter<TripEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TripEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final TripEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTripEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final TripEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTripEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<String> uidList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TripEntity WHERE uid IN (");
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TripEntity> getAll() {
    final String _sql = "SELECT * FROM TripEntity ORDER BY time_stamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfIsEngineOn = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_on");
      final int _cursorIndexOfIsGPSProvide = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_provide");
      final int _cursorIndexOfIsAirOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_air_on");
      final int _cursorIndexOfIsDoorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_door_open");
      final int _cursorIndexOfFuelLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_level");
      final List<TripEntity> _result = new ArrayList<TripEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripEntity _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpImei;
        _tmpImei = _cursor.getString(_cursorIndexOfImei);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final boolean _tmpIsEngineOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEngineOn);
        _tmpIsEngineOn = _tmp != 0;
        final boolean _tmpIsGPSProvide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGPSProvide);
        _tmpIsGPSProvide = _tmp_1 != 0;
        final boolean _tmpIsAirOn;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAirOn);
        _tmpIsAirOn = _tmp_2 != 0;
        final boolean _tmpIsDoorOpen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDoorOpen);
        _tmpIsDoorOpen = _tmp_3 != 0;
        final int _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getInt(_cursorIndexOfFuelLevel);
        _item = new TripEntity(_tmpUid, _tmpImei, _tmpLat, _tmpLng, _tmpSpeed, _tmpTimeStamp, _tmpIsEngineOn, _tmpIsGPSProvide, _tmpIsAirOn, _tmpIsDoorOpen, _tmpFuelLevel);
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
    final String _sql = "SELECT count(*) > 0 FROM TripEntity WHERE uid!='' LIMIT 1";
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

  @Override
  public List<TripEntity> getOldestTime() {
    final String _sql = "SELECT * FROM TripEntity ORDER BY time_stamp LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfIsEngineOn = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_on");
      final int _cursorIndexOfIsGPSProvide = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_provide");
      final int _cursorIndexOfIsAirOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_air_on");
      final int _cursorIndexOfIsDoorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_door_open");
      final int _cursorIndexOfFuelLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_level");
      final List<TripEntity> _result = new ArrayList<TripEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripEntity _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpImei;
        _tmpImei = _cursor.getString(_cursorIndexOfImei);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final boolean _tmpIsEngineOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEngineOn);
        _tmpIsEngineOn = _tmp != 0;
        final boolean _tmpIsGPSProvide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGPSProvide);
        _tmpIsGPSProvide = _tmp_1 != 0;
        final boolean _tmpIsAirOn;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAirOn);
        _tmpIsAirOn = _tmp_2 != 0;
        final boolean _tmpIsDoorOpen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDoorOpen);
        _tmpIsDoorOpen = _tmp_3 != 0;
        final int _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getInt(_cursorIndexOfFuelLevel);
        _item = new TripEntity(_tmpUid, _tmpImei, _tmpLat, _tmpLng, _tmpSpeed, _tmpTimeStamp, _tmpIsEngineOn, _tmpIsGPSProvide, _tmpIsAirOn, _tmpIsDoorOpen, _tmpFuelLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TripEntity> getLatestTime() {
    final String _sql = "SELECT * FROM TripEntity ORDER BY time_stamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfIsEngineOn = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_on");
      final int _cursorIndexOfIsGPSProvide = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_provide");
      final int _cursorIndexOfIsAirOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_air_on");
      final int _cursorIndexOfIsDoorOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_door_open");
      final int _cursorIndexOfFuelLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_level");
      final List<TripEntity> _result = new ArrayList<TripEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripEntity _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpImei;
        _tmpImei = _cursor.getString(_cursorIndexOfImei);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final boolean _tmpIsEngineOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEngineOn);
        _tmpIsEngineOn = _tmp != 0;
        final boolean _tmpIsGPSProvide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGPSProvide);
        _tmpIsGPSProvide = _tmp_1 != 0;
        final boolean _tmpIsAirOn;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAirOn);
        _tmpIsAirOn = _tmp_2 != 0;
        final boolean _tmpIsDoorOpen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDoorOpen);
        _tmpIsDoorOpen = _tmp_3 != 0;
        final int _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getInt(_cursorIndexOfFuelLevel);
        _item = new TripEntity(_tmpUid, _tmpImei, _tmpLat, _tmpLng, _tmpSpeed, _tmpTimeStamp, _tmpIsEngineOn, _tmpIsGPSProvide, _tmpIsAirOn, _tmpIsDoorOpen, _tmpFuelLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    final String _sql = "SELECT COUNT(*) FROM TripEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
