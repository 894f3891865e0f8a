/*
 * Builds and checks the on-disk SQLite schema for the app's eight record tables through the Room
 * library, and hands out one shared DAO object per table group. The open helper from
 * createOpenHelper drives everything: Room calls the delegate to create tables on a fresh file,
 * drop them on destructive migration, and compare the live schema with the expected one on open.
 * onOpen stores the database in mDatabase and starts the invalidation tracker, which watches the
 * same eight tables listed in createInvalidationTracker. clearAllTables empties every table in one
 * transaction. The DAO getters build each DAO lazily, once, against this same instance.
 */
package com.quatezo.gshtlx.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete AppDB whose table names, column lists and DAO getters must stay in step with each
 * other. A table added in createAllTables also needs a matching drop, a validation block, a
 * tracker entry and a delete in clearAllTables, or those paths will miss it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDB_Impl extends AppDB {
  // Each DAO field is volatile so the unlocked first read in its getter sees a fully built DAO
  // written under the lock by another thread. A field stays null until its getter runs for the
  // first time.
  private volatile ImagePackageDao _imagePackageDao;

  private volatile SpeedingPackageDao _speedingPackageDao;

  private volatile TripPackageDao _tripPackageDao;

  private volatile DriverPackageDao _driverPackageDao;

  private volatile DevicePackageDao _devicePackageDao;

  private volatile WorkingTimePackageDao _workingTimePackageDao;

  private volatile SensorPackageDao _sensorPackageDao;

  // Same lazy, shared pattern as the other DAO fields; once set, this field is never cleared or
  // replaced.
  private volatile DriverHistoryPackageDao _driverHistoryPackageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to Delegate is the schema version; changing tables without raising it and
    // providing a migration leads Room to fail validation or drop data, depending on
    // configuration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Unlike every other table, ImageEntity allows NULL in all columns except uid, and
        // onValidateSchema must mirror that with notNull false for those six columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageEntity` (`uid` TEXT NOT NULL, `lat` REAL, `lng` REAL, `channel` INTEGER, `time_stamp` INTEGER, `file_path` TEXT, `has_write_text` INTEGER, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedingEntity` (`uid` TEXT NOT NULL, `imei` TEXT NOT NULL, `speeds` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TripEntity` (`uid` TEXT NOT NULL, `imei` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `speed` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `engine_on` INTEGER NOT NULL, `gps_provide` INTEGER NOT NULL, `is_air_on` INTEGER NOT NULL, `is_door_open` INTEGER NOT NULL, `fuel_level` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // DeviceInfoEntity is keyed by imei rather than uid, so one row per imei; current_time is
        // quoted with backticks because SQLite also treats CURRENT_TIME as a keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfoEntity` (`imei` TEXT NOT NULL, `license` TEXT NOT NULL, `production_date` INTEGER NOT NULL, `active_date` INTEGER NOT NULL, `current_time` INTEGER NOT NULL, `active_cam` INTEGER NOT NULL, `totalCam` INTEGER NOT NULL, `cam_prior` INTEGER NOT NULL, `speed_state` INTEGER NOT NULL, `speed_limit` INTEGER NOT NULL, `pulse_Km` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`imei`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkingTimeEntity` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `license` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `start_lat` REAL NOT NULL, `start_lng` REAL NOT NULL, `end_lat` REAL NOT NULL, `end_lng` REAL NOT NULL, `number_second_to_end` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SensorEntity` (`uid` TEXT NOT NULL, `time` INTEGER NOT NULL, `id1` TEXT NOT NULL, `value1` INTEGER NOT NULL, `id2` TEXT NOT NULL, `value2` INTEGER NOT NULL, `id3` TEXT NOT NULL, `value3` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriverEntity` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `license` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriverHistoryEntity` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `license` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`uid`))");
        // Room's own bookkeeping table holds the schema identity string that RoomOpenHelper
        // compares on later opens to tell whether the file matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row key means INSERT OR REPLACE always overwrites the single bookkeeping row
        // instead of adding a second; this string must equal the first string passed after the
        // delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '145aa781c6bc8510f211f2a50fb6e912')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ImageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SpeedingEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TripEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceInfoEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkingTimeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SensorEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DriverEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DriverHistoryEntity`");
        // mCallbacks can be null when no callbacks were registered, so every loop over it is
        // guarded.
        if (mCallbacks != null) {
          // Index loop with the size read once; callbacks run in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, since the tracker and later
        // queries work through this handle.
        mDatabase = _db;
        // Prepares change tracking on this connection so observers of the eight tables are told
        // about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 7 matches the seven ImageEntity columns, so the map never resizes.
        final HashMap<String, TableInfo.Column> _columnsImageEntity = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, SQL type, notNull, primary key position and default value;
        // uid is notNull true with position 1, meaning the first and only key column, while 0 on
        // other columns means not part of the key.
        _columnsImageEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false here matches the missing NOT NULL on lat in the CREATE statement; a
        // mismatch in either place makes validation fail.
        _columnsImageEntity.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEntity.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEntity.put("channel", new TableInfo.Column("channel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEntity.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEntity.put("has_write_text", new TableInfo.Column("has_write_text", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both sets are empty; an index added to the
        // CREATE statements would have to appear here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageEntity = new TableInfo("ImageEntity", _columnsImageEntity, _foreignKeysImageEntity, _indicesImageEntity);
        // Reads the table's real columns, keys and indices from the opened file; a missing table
        // yields an empty description that never equals the expected one.
        final TableInfo _existingImageEntity = TableInfo.read(_db, "ImageEntity");
        // Equality covers names, types, nullability and key positions; any difference stops
        // validation here with an Expected/Found message naming the entity class.
        if (! _infoImageEntity.equals(_existingImageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageEntity(com.quatezo.gshtlx.data.local.model.ImageEntity).\n"
                  + " Expected:\n" + _infoImageEntity + "\n"
                  + " Found:\n" + _existingImageEntity);
        }
        // SpeedingEntity has four columns, all NOT NULL, with uid as the single-column key.
        final HashMap<String, TableInfo.Column> _columnsSpeedingEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSpeedingEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedingEntity.put("imei", new TableInfo.Column("imei", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedingEntity.put("speeds", new TableInfo.Column("speeds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedingEntity.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeedingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeedingEntity = new TableInfo("SpeedingEntity", _columnsSpeedingEntity, _foreignKeysSpeedingEntity, _indicesSpeedingEntity);
        final TableInfo _existingSpeedingEntity = TableInfo.read(_db, "SpeedingEntity");
        if (! _infoSpeedingEntity.equals(_existingSpeedingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SpeedingEntity(com.quatezo.gshtlx.data.local.model.SpeedingEntity).\n"
                  + " Expected:\n" + _infoSpeedingEntity + "\n"
                  + " Found:\n" + _existingSpeedingEntity);
        }
        // TripEntity has eleven columns; booleans such as engine_on and is_door_open are stored as
        // INTEGER, and all are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTripEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsTripEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("imei", new TableInfo.Column("imei", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("engine_on", new TableInfo.Column("engine_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("gps_provide", new TableInfo.Column("gps_provide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("is_air_on", new TableInfo.Column("is_air_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("is_door_open", new TableInfo.Column("is_door_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntity.put("fuel_level", new TableInfo.Column("fuel_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripEntity = new TableInfo("TripEntity", _columnsTripEntity, _foreignKeysTripEntity, _indicesTripEntity);
        final TableInfo _existingTripEntity = TableInfo.read(_db, "TripEntity");
        if (! _infoTripEntity.equals(_existingTripEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TripEntity(com.quatezo.gshtlx.data.local.model.TripEntity).\n"
                  + " Expected:\n" + _infoTripEntity + "\n"
                  + " Found:\n" + _existingTripEntity);
        }
        // Here imei, not uid, carries primary key position 1, matching the PRIMARY KEY(`imei`) in
        // the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfoEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsDeviceInfoEntity.put("imei", new TableInfo.Column("imei", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("license", new TableInfo.Column("license", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("production_date", new TableInfo.Column("production_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("active_date", new TableInfo.Column("active_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("current_time", new TableInfo.Column("current_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("active_cam", new TableInfo.Column("active_cam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The mixed-case name totalCam is compared exactly as written, so renaming it on either
        // side alone breaks validation.
        _columnsDeviceInfoEntity.put("totalCam", new TableInfo.Column("totalCam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("cam_prior", new TableInfo.Column("cam_prior", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("speed_state", new TableInfo.Column("speed_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("speed_limit", new TableInfo.Column("speed_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("pulse_Km", new TableInfo.Column("pulse_Km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoEntity.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfoEntity = new TableInfo("DeviceInfoEntity", _columnsDeviceInfoEntity, _foreignKeysDeviceInfoEntity, _indicesDeviceInfoEntity);
        final TableInfo _existingDeviceInfoEntity = TableInfo.read(_db, "DeviceInfoEntity");
        if (! _infoDeviceInfoEntity.equals(_existingDeviceInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceInfoEntity(com.quatezo.gshtlx.data.local.model.DeviceInfoEntity).\n"
                  + " Expected:\n" + _infoDeviceInfoEntity + "\n"
                  + " Found:\n" + _existingDeviceInfoEntity);
        }
        // WorkingTimeEntity holds start and end coordinates as four separate REAL columns, all NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsWorkingTimeEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsWorkingTimeEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("license", new TableInfo.Column("license", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("start_lat", new TableInfo.Column("start_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("start_lng", new TableInfo.Column("start_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("end_lat", new TableInfo.Column("end_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("end_lng", new TableInfo.Column("end_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("number_second_to_end", new TableInfo.Column("number_second_to_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkingTimeEntity.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkingTimeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkingTimeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkingTimeEntity = new TableInfo("WorkingTimeEntity", _columnsWorkingTimeEntity, _foreignKeysWorkingTimeEntity, _indicesWorkingTimeEntity);
        final TableInfo _existingWorkingTimeEntity = TableInfo.read(_db, "WorkingTimeEntity");
        if (! _infoWorkingTimeEntity.equals(_existingWorkingTimeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkingTimeEntity(com.quatezo.gshtlx.data.local.model.WorkingTimeEntity).\n"
                  + " Expected:\n" + _infoWorkingTimeEntity + "\n"
                  + " Found:\n" + _existingWorkingTimeEntity);
        }
        // SensorEntity stores three id/value pairs in fixed columns rather than separate rows.
        final HashMap<String, TableInfo.Column> _columnsSensorEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSensorEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("id1", new TableInfo.Column("id1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("value1", new TableInfo.Column("value1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("id2", new TableInfo.Column("id2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("value2", new TableInfo.Column("value2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("id3", new TableInfo.Column("id3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorEntity.put("value3", new TableInfo.Column("value3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorEntity = new TableInfo("SensorEntity", _columnsSensorEntity, _foreignKeysSensorEntity, _indicesSensorEntity);
        final TableInfo _existingSensorEntity = TableInfo.read(_db, "SensorEntity");
        if (! _infoSensorEntity.equals(_existingSensorEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SensorEntity(com.quatezo.gshtlx.data.local.model.SensorEntity).\n"
                  + " Expected:\n" + _infoSensorEntity + "\n"
                  + " Found:\n" + _existingSensorEntity);
        }
        // DriverEntity shares name, license and time_stamp with DriverHistoryEntity but has no
        // coordinates.
        final HashMap<String, TableInfo.Column> _columnsDriverEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDriverEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverEntity.put("license", new TableInfo.Column("license", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverEntity.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverEntity = new TableInfo("DriverEntity", _columnsDriverEntity, _foreignKeysDriverEntity, _indicesDriverEntity);
        final TableInfo _existingDriverEntity = TableInfo.read(_db, "DriverEntity");
        if (! _infoDriverEntity.equals(_existingDriverEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DriverEntity(com.quatezo.gshtlx.data.local.model.DriverEntity).\n"
                  + " Expected:\n" + _infoDriverEntity + "\n"
                  + " Found:\n" + _existingDriverEntity);
        }
        // Six columns, with lat and lng as REAL NOT NULL, matching the DriverHistoryEntity CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsDriverHistoryEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsDriverHistoryEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverHistoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverHistoryEntity.put("license", new TableInfo.Column("license", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverHistoryEntity.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverHistoryEntity.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverHistoryEntity.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverHistoryEntity = new TableInfo("DriverHistoryEntity", _columnsDriverHistoryEntity, _foreignKeysDriverHistoryEntity, _indicesDriverHistoryEntity);
        final TableInfo _existingDriverHistoryEntity = TableInfo.read(_db, "DriverHistoryEntity");
        if (! _infoDriverHistoryEntity.equals(_existingDriverHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DriverHistoryEntity(com.quatezo.gshtlx.data.local.model.DriverHistoryEntity).\n"
                  + " Expected:\n" + _infoDriverHistoryEntity + "\n"
                  + " Found:\n" + _existingDriverHistoryEntity);
        }
        // All eight tables matched; a null message is allowed because no failure is reported.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "145aa781c6bc8510f211f2a50fb6e912", "efda0c1fc0b52abacfb9c665e2f46ec8");
    // The helper is built for the database name and context from Room's configuration, with the
    // RoomOpenHelper above as its callback so schema events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the configuration builds the helper, so the SQLite backend can be
    // swapped without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text-search shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly; a table missing from this list would
    // change without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImageEntity","SpeedingEntity","TripEntity","DeviceInfoEntity","WorkingTimeEntity","SensorEntity","DriverEntity","DriverHistoryEntity");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    // Opening the writable database here may itself trigger creation or migration through the
    // delegate.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Beginning inside try means endTransaction in finally always runs, so a failed delete rolls
      // back every table instead of leaving some emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ImageEntity`");
      _db.execSQL("DELETE FROM `SpeedingEntity`");
      _db.execSQL("DELETE FROM `TripEntity`");
      _db.execSQL("DELETE FROM `DeviceInfoEntity`");
      _db.execSQL("DELETE FROM `WorkingTimeEntity`");
      _db.execSQL("DELETE FROM `SensorEntity`");
      _db.execSQL("DELETE FROM `DriverEntity`");
      _db.execSQL("DELETE FROM `DriverHistoryEntity`");
      // Without this mark, endTransaction rolls back all eight deletes.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether the deletes succeeded or threw.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deleted pages reach the main file before
      // VACUUM; the returned cursor is closed at once since its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller is still inside
      // an outer one, leaving space unreclaimed in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImagePackageDao getPackageImageDao() {
    if (_imagePackageDao != null) {
      return _imagePackageDao;
    } else {
      // Locks on this database instance, the same monitor used by every DAO getter, so creation of
      // different DAOs is serialised too.
      synchronized(this) {
        // Checks again under the lock because another thread may have built the DAO between the
        // first check and acquiring the lock; without it two instances could be created.
        if(_imagePackageDao == null) {
          // The DAO gets this database instance, so all DAOs share one open helper and transaction
          // state.
          _imagePackageDao = new ImagePackageDao_Impl(this);
        }
        return _imagePackageDao;
      }
    }
  }

  @Override
  public SpeedingPackageDao getPackageSpeedingDao() {
    if (_speedingPackageDao != null) {
      return _speedingPackageDao;
    } else {
      synchronized(this) {
        if(_speedingPackageDao == null) {
          _speedingPackageDao = new SpeedingPackageDao_Impl(this);
        }
        return _speedingPackageDao;
      }
    }
  }

  @Override
  public TripPackageDao getPackageTripDao() {
    if (_tripPackageDao != null) {
      return _tripPackageDao;
    } else {
      synchronized(this) {
        if(_tripPackageDao == null) {
          _tripPackageDao = new TripPackageDao_Impl(this);
        }
        return _tripPackageDao;
      }
    }
  }

  @Override
  public DriverPackageDao getPackageDriverDao() {
    if (_driverPackageDao != null) {
      return _driverPackageDao;
    } else {
      synchronized(this) {
        if(_driverPackageDao == null) {
          _driverPackageDao = new DriverPackageDao_Impl(this);
        }
        return _driverPackageDao;
      }
    }
  }

  @Override
  public DevicePackageDao getPackageDeviceDao() {
    if (_devicePackageDao != null) {
      return _devicePackageDao;
    } else {
      synchronized(this) {
        if(_devicePackageDao == null) {
          _devicePackageDao = new DevicePackageDao_Impl(this);
        }
        return _devicePackageDao;
      }
    }
  }

  @Override
  public WorkingTimePackageDao getWorkingTimeDao() {
    if (_workingTimePackageDao != null) {
      return _workingTimePackageDao;
    } else {
      synchronized(this) {
        if(_workingTimePackageDao == null) {
          _workingTimePackageDao = new WorkingTimePackageDao_Impl(this);
        }
        return _workingTimePackageDao;
      }
    }
  }

  @Override
  public SensorPackageDao getSensorsDao() {
    if (_sensorPackageDao != null) {
      return _sensorPackageDao;
    } else {
      synchronized(this) {
        if(_sensorPackageDao == null) {
          _sensorPackageDao = new SensorPackageDao_Impl(this);
        }
        return _sensorPackageDao;
      }
    }
  }

  @Override
  public DriverHistoryPackageDao getDriverHistoryDao() {
    if (_driverHistoryPackageDao != null) {
      return _driverHistoryPackageDao;
    } else {
      synchronized(this) {
        if(_driverHistoryPackageDao == null) {
          _driverHistoryPackageDao = new DriverHistoryPackageDao_Impl(this);
        }
        return _driverHistoryPackageDao;
      }
    }
  }
}
