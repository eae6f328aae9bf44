/*
 * Room data access for the Notification table, which inserts an array of notifications, reads them
 * all, deletes one by id and sets the read flag of one by id. Each call is a suspend operation run
 * through CoroutinesRoom.execute on the shared RoomDatabase. Every write runs inside an explicit
 * transaction that commits only when the statement completes. The insertion adapter, deletion
 * adapter and update statement are built once in the constructor and reused, whereas each read
 * acquires a fresh query object.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ir.vtap.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Notification> insertionAdapter;

  /**
   * Deletes by primary key only, so the other fields of the passed notification play no part in
   * matching.
   */
  private final EntityDeletionOrUpdateAdapter<Notification> deletionAdapter;

  /**
   * Shared prepared UPDATE; each use acquires it, binds both arguments and then releases it.
   */
  private final SharedSQLiteStatement updateReadStatusStatement;

  public NotificationDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Notification>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so SQLite generates one, and OR ABORT throws on
        // an id that already exists rather than overwriting the row.
        return "INSERT OR ABORT INTO `Notification` (`notificationId`,`title`,`body`,`date`,`time`,`code`,`image`,`readNotification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Notification entity) {
        statement.bindLong(1, entity.getNotificationId());
        // Every text column from title to image is nullable and gets its own bindNull branch.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBody());
        }
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTime());
        }
        if (entity.getCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCode());
        }
        if (entity.getImage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getImage());
        }
        // The read flag is bound as a number with no null branch, matching the int read back in
        // getAllNotifications.
        statement.bindLong(8, entity.getReadNotification());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Notification>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Notification` WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Notification entity) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        statement.bindLong(1, entity.getNotificationId());
      }
    };
    this.updateReadStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Notification SET readNotification = ? WHERE notificationId = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are required because every column is a String or an integer.
    return Collections.emptyList();
  }

  @Override
  public Object updateReadStatus(final int readStatus, final int notificationId,
      final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateReadStatusStatement.acquire();
        int _argIndex = 1;
        // Argument order follows the SQL: index 1 is the new readNotification value and index 2 is
        // the notificationId in the WHERE clause, so swapping them would update the wrong row.
        _stmt.bindLong(_argIndex, readStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, notificationId);
        try {
          database.beginTransaction();
          try {
            // A notificationId with no matching row updates nothing and still commits without
            // error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // The statement is released in the outer finally so it stays reusable even if the update
          // fails.
          updateReadStatusStatement.release(_stmt);
        }
      }
    }, param);
  }

  @Override
  public Object getAllNotifications(final Continuation<? super List<Notification>> param) {
    // SQLite matches table names case-insensitively, so the lowercase name reads the Notification
    // table.
    final String _sql = "SELECT * FROM notification ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Notification>>() {
      @Override
      @NonNull
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // All eight column indexes are resolved by name before the loop, and a missing column
          // throws.
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfReadNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "readNotification");
          // The list is presized to the row count, and an empty table yields an empty list.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            _item.setNotificationId(_tmpNotificationId);
            final String _tmpTitle;
            // Each nullable text column is checked with isNull first, so a stored NULL becomes
            // null rather than being read as a string.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item.setCode(_tmpCode);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final int _tmpReadNotification;
            _tmpReadNotification = _cursor.getInt(_cursorIndexOfReadNotification);
            _item.setReadNotification(_tmpReadNotification);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes and the pooled query is released even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, param);
  }

  @Override
  public Object insertNotifications(final Notification[] notifications,
      final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // All notifications in the array share one transaction, so if one id already exists the
          // abort rolls back the whole batch.
          insertionAdapter.insert(notifications);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, param);
  }

  @Override
  public Object deleteNotification(final Notification notification,
      final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of deleted rows from handle is not returned, and deleting a notification
          // whose id is absent simply commits with no change.
          deletionAdapter.handle(notification);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, param);
  }
}
