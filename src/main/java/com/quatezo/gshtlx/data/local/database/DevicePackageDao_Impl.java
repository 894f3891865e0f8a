package com.quatezo.gshtlx.data.local.database;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.quatezo.gshtlx.data.local.model.DeviceInfoEntity;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DevicePackageDao_Impl implements DevicePackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceInfoEntity> __insertionAdapterOfDeviceInfoEntity;

  private final EntityDeletionOrUpdateAdapter<DeviceInfoEntity> __deletionAdapterOfDeviceInfoEntity;

  public DevicePackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfoEntity = new EntityInsertionAdapter<DeviceInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DeviceInfoEntity` (`imei`,`license`,`production_date`,`active_date`,`current_time`,`active_cam`,`totalCam`,`cam_prior`,`speed_state`,`speed_limit`,`pulse_Km`,`last_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoEntity value) {
        if (value.getImei() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImei());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLicense());
        }
        stmt.bindLong(3, value.getProductionDate());
        stmt.bindLong(4, value.getActiveDate());
        stmt.bindLong(5, value.getCurrentTime());
        stmt.bindLong(6, value.getActiveCam());
        stmt.bindLong(7, value.getTotalCam());
        stmt.bindLong(8, value.getCamPrior());
        stmt.bindLong(9, value.getShowWarning());
        stmt.bindLong(10, value.getSpeedLimit());
        stmt.bindLong(11, value.getPulseKm());
        stmt.bindLong(12, value.getLastUpdate());
      }
    };
    this.__deletionAdapterOfDeviceInfoEntity = new EntityDeletionOrUpdateAdapter<DeviceInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DeviceInfoEntity` WHERE `imei` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoEntity value) {
        if (value.getImei() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImei());
        }
      }
    };
  }

  @Override
  public void insertAll(final DeviceInfoEntity... device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfoEntity.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final DeviceInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceInfoEntity> getAll() {
    final String _sql = "SELECT * FROM DeviceInfoEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "production_date");
      final int _cursorIndexOfActiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "active_date");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfActiveCam = CursorUtil.getColumnIndexOrThrow(_cursor, "active_cam");
      final int _cursorIndexOfTotalCam = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCam");
      final int _cursorIndexOfCamPrior = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_prior");
      final int _cursorIndexOfShowWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_state");
      final int _cursorIndexOfSpeedLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_limit");
      final int _cursorIndexOfPulseKm = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse_Km");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final List<DeviceInfoEntity> _result = new ArrayList<DeviceInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceInfoEntity _item;
        final String _tmpImei;
        _tmpImei = _cursor.getString(_cursorIndexOfImei);
        final String _tmpLicense;
        _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        final long _tmpProductionDate;
        _tmpProductionDate = _cursor.getLong(_cursorIndexOfProductionDate);
        final long _tmpActiveDate;
        _tmpActiveDate = _cursor.getLong(_cursorIndexOfActiveDate);
        final long _tmpCurrentTime;
        _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
        final int _tmpActiveCam;
        _tmpActiveCam = _cursor.getInt(_cursorIndexOfActiveCam);
        final int _tmpTotalCam;
        _tmpTotalCam = _cursor.getInt(_cursorIndexOfTotalCam);
        final int _tmpCamPrior;
        _tmpCamPrior = _cursor.getInt(_cursorIndexOfCamPrior);
        final int _tmpShowWarning;
        _tmpShowWarning = _cursor.getInt(_cursorIndexOfShowWarning);
        final int _tmpSpeedLimit;
        _tmpSpeedLimit = _cursor.getInt(_cursorIndexOfSpeedLimit);
        final int _tmpPulseKm;
        _tmpPulseKm = _cursor.getInt(_cursorIndexOfPulseKm);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item = new DeviceInfoEntity(_tmpImei, _tmpLicense, _tmpProductionDate, _tmpActiveDate, _tmpCurrentTime, _tmpActiveCam, _tmpTotalCam, _tmpCamPrior, _tmpShowWarning, _tmpSpeedLimit, _tmpPulseKm, _tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
