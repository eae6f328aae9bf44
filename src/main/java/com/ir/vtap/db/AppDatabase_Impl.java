/*
 * Opens the app's SQLite file through Room with six tables at schema version 9 and hands out one
 * DAO object per type. createOpenHelper wraps a RoomOpenHelper whose delegate creates or drops the
 * tables and passes create, open and destructive-migration events to the registered callbacks. The
 * invalidation tracker watches the same TABLES names that the drop and clear loops use, so a table
 * added to the CREATE statements must be added there too. Each DAO accessor builds its
 * implementation on first use and keeps it, and clearAllTables empties every table in one
 * transaction before compacting the file.
 */
package com.ir.vtap.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CompanyHistoryDao;
import app.data.dao.CompanyHistoryDaoImpl;
import app.data.dao.MenuDao;
import app.data.dao.MenuDaoImpl;
import app.data.dao.NotificationDao;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.TrailerTypeDao;
import app.data.dao.TrailerTypeDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.VehicleInquiryDao;
import app.data.dao.VehicleInquiryDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AppDatabase as Room 2.6.1 generates it, handing out the hand-written DAO implementations.
 * The identity hash is the MD5 of the CREATE TABLE statements below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // RoomOpenHelper compares this with the hash stored in room_master_table on every open and
  // refuses a file whose stored hash differs, so this value must change together with the CREATE
  // statements.
  private static final String IDENTITY_HASH = "1b91371a4a2acd6e5d3f435707cbfcd7";

  // The names are spliced into DROP and DELETE statements and registered with the invalidation
  // tracker, so each must equal a created table exactly.
  private static final String[] TABLES = {"User", "Menu", "Notification", "CompanyHistory", "VehicleInquiry", "TrailerType"};

  // The DAO fields are volatile so a thread that sees a non-null value in the unlocked check also
  // sees a fully built DAO.
  private volatile UserDao _userDao;

  private volatile MenuDao _menuDao;

  private volatile NotificationDao _notificationDao;

  private volatile CompanyHistoryDao _companyHistoryDao;

  private volatile TrailerTypeDao _trailerTypeDao;

  private volatile VehicleInquiryDao _vehicleInquiryDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 9 is recorded in the file; an existing file with a lower version is upgraded by the
    // migrations in config or, under destructive fallback, dropped and rebuilt through
    // dropAllTables and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `userInfo` TEXT, `token` TEXT NOT NULL, `refreshToken` TEXT, `expireDateTime` TEXT, PRIMARY KEY(`id`))");
        // MenuId is the key, so the separate id column may repeat across rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`MenuId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `id` INTEGER NOT NULL, `remainCount` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `body` TEXT, `image` TEXT, `code` TEXT, `readNotification` INTEGER NOT NULL, `date` TEXT, `time` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CompanyHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyGuId` TEXT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleInquiry` (`vehicleCardNo` INTEGER NOT NULL, `plateNo` INTEGER NOT NULL, `plateSerialNo` INTEGER NOT NULL, `trailerTypeCode` INTEGER NOT NULL, `plateNoFirst` INTEGER, `plateNoSecond` INTEGER, `trailerTypeName` TEXT, PRIMARY KEY(`vehicleCardNo`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TrailerType` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL, `maxWeight` INTEGER NOT NULL, `minWeight` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets the loop run on a file where some tables were never created.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // The callback list is read once into a local so the null check and the loop see the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker initialised before the callbacks run, so a callback
        // that queries through this database already finds it open.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting from and vacuuming every table blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All DELETEs share one transaction, so a failure part way leaves every table as it was.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the WAL back into the main file so VACUUM can shrink it, and VACUUM
      // is skipped while an outer transaction is still open because it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks at start that every converter class listed here for a DAO was supplied through
    // the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MenuDao.class, MenuDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CompanyHistoryDao.class, CompanyHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrailerTypeDao.class, TrailerTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VehicleInquiryDao.class, VehicleInquiryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao userDao() {
    // The unlocked test skips the lock once the DAO exists, and the second test inside the lock
    // stops two racing threads from each building one; the other accessors work the same way.
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
      }
    }
    return _userDao;
  }

  @Override
  public MenuDao menuDao() {
    if (_menuDao == null) {
      synchronized (this) {
        if (_menuDao == null) {
          _menuDao = new MenuDaoImpl(this);
        }
      }
    }
    return _menuDao;
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao == null) {
      synchronized (this) {
        if (_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
      }
    }
    return _notificationDao;
  }

  @Override
  public CompanyHistoryDao companyHistoryDao() {
    if (_companyHistoryDao == null) {
      synchronized (this) {
        if (_companyHistoryDao == null) {
          _companyHistoryDao = new CompanyHistoryDaoImpl(this);
        }
      }
    }
    return _companyHistoryDao;
  }

  @Override
  public TrailerTypeDao trailerTypeDao() {
    if (_trailerTypeDao == null) {
      synchronized (this) {
        if (_trailerTypeDao == null) {
          _trailerTypeDao = new TrailerTypeDaoImpl(this);
        }
      }
    }
    return _trailerTypeDao;
  }

  @Override
  public VehicleInquiryDao vehicleInquiryDao() {
    if (_vehicleInquiryDao == null) {
      synchronized (this) {
        if (_vehicleInquiryDao == null) {
          _vehicleInquiryDao = new VehicleInquiryDaoImpl(this);
        }
      }
    }
    return _vehicleInquiryDao;
  }
}
