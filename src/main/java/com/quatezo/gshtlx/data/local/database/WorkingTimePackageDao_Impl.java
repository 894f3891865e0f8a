package com.quatezo.gshtlx.data.local.database;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkingTimePackageDao_Impl implements WorkingTimePackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkingTimeEntity> __insertionAdapterOfWorkingTimeEntity;

  private final EntityDeletionOrUpdateAdapter<WorkingTimeEntity> __deletionAdapterOfWorkingTimeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkingTimePackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkingTimeEntity = new EntityInsertionAdapter<WorkingTimeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `WorkingTimeEntity` (`uid`,`name`,`license`,`start_time`,`end_time`,`start_lat`,`start_lng`,`end_lat`,`end_lng`,`number_second_to_end`,`last_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkingTimeEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLicense());
        }
        stmt.bindLong(4, value.getStartTime());
        stmt.bindLong(5, value.getEndTime());
        stmt.bindDouble(6, value.getStartLat());
        stmt.bindDouble(7, value.getStartLng());
        stmt.bindDouble(8, value.getEndLat());
        stmt.bindDouble(9, value.getEndLng());
        stmt.bindLong(10, value.getCurrentStopCount());
        stmt.bindLong(11, value.getLastUpdate());
      }
    };
    this.__deletionAdapterOfWorkingTimeEntity = new EntityDeletionOrUpdateAdapter<WorkingTimeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WorkingTimeEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkingTimeEntity value) {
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
        final String _query = "DELETE FROM WorkingTimeEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final WorkingTimeEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkingTimeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final WorkingTimeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWorkingTimeEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WorkingTimeEntity> getAll() {
    final String _sql = "SELECT * FROM WorkingTimeEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "start_lat");
      final int _cursorIndexOfStartLng = CursorUtil.getColumnIndexOrThrow(_cursor, "start_lng");
      final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "end_lat");
      final int _cursorIndexOfEndLng = CursorUtil.getColumnIndexOrThrow(_cursor, "end_lng");
      final int _cursorIndexOfCurrentStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "number_second_to_end");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final List<WorkingTimeEntity> _result = new ArrayList<WorkingTimeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkingTimeEntity _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLicense;
        _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
        final double _tmpStartLng;
        _tmpStartLng = _cursor.getDouble(_cursorIndexOfStartLng);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
        final double _tmpEndLng;
        _tmpEndLng = _cursor.getDouble(_cursorIndexOfEndLng);
        final int _tmpCurrentStopCount;
        _tmpCurrentStopCount = _cursor.getInt(_cursorIndexOfCurrentStopCount);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item = new WorkingTimeEntity(_tmpUid, _tmpName, _tmpLicense, _tmpStartTime, _tmpEndTime, _tmpStartLat, _tmpStartLng, _tmpEndLat, _tmpEndLng, _tmpCurrentStopCount, _tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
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
}
