/*
 * Room data access for the CompanyHistory table, which inserts one row, reads all rows and deletes
 * all rows. Each operation is a suspend call run through CoroutinesRoom.execute against the one
 * RoomDatabase, and the writes are wrapped in an explicit transaction. The insert adapter and the
 * delete statement are built once in the constructor and reused across calls, while each read
 * acquires and releases its own query object.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ir.vtap.model.CompanyHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class CompanyHistoryDaoImpl implements CompanyHistoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CompanyHistory> insertionAdapter;

  /**
   * Shared prepared DELETE statement; each use must acquire it and then release it so later calls
   * can reuse it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public CompanyHistoryDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CompanyHistory>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh key, and OR ABORT
        // makes an insert with an existing id throw instead of overwriting the row.
        return "INSERT OR ABORT INTO `CompanyHistory` (`id`,`companyGuId`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompanyHistory entity) {
        statement.bindLong(1, entity.getId());
        // Both text columns are bound without a null check, so the entity's companyGuId and name
        // must be non-null.
        statement.bindString(2, entity.getCompanyGuId());
        statement.bindString(3, entity.getName());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CompanyHistory";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because all three columns map to plain int and String values.
    return Collections.emptyList();
  }

  @Override
  public Object getAllCompanyHistory(
      final Continuation<? super List<CompanyHistory>> param) {
    final String _sql = "SELECT * FROM CompanyHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read needs no transaction; the returned Object follows the Kotlin suspend
    // convention and is either the list or a suspension marker.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CompanyHistory>>() {
      @Override
      @NonNull
      public List<CompanyHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyGuId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyGuId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized to the row count up front, and an empty table yields an empty list,
          // never null.
          final List<CompanyHistory> _result = new ArrayList<CompanyHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompanyHistory _item;
            _item = new CompanyHistory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCompanyGuId;
            _tmpCompanyGuId = _cursor.getString(_cursorIndexOfCompanyGuId);
            _item.setCompanyGuId(_tmpCompanyGuId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled RoomSQLiteQuery happen even when mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, param);
  }

  @Override
  public Object insertCompanyHistory(final CompanyHistory companyHistory,
      final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // row back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(companyHistory);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, param);
  }

  @Override
  public Object deleteAllCompanyHistory(final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it returns to the shared pool even when the delete or commit fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    }, param);
  }

}
