/*
 * Room data access for the Menu table, which replace-inserts a batch of menus, reads them all back
 * and deletes them all. Each call is a suspend operation run by CoroutinesRoom.execute on the
 * shared RoomDatabase. Writes use an explicit transaction so that a batch commits as a whole. The
 * insert adapter and the delete statement are created once and reused, while each read acquires
 * its own query object.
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

import com.ir.vtap.model.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class MenuDaoImpl implements MenuDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Menu> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public MenuDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Menu>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a menu whose MenuId already exists overwrites the stored row; a MenuId
        // of 0 becomes NULL through nullif, so SQLite assigns a new key.
        return "INSERT OR REPLACE INTO `Menu` (`MenuId`,`name`,`id`,`remainCount`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Menu entity) {
        statement.bindLong(1, entity.getMenuId());
        // name is the only nullable column here, so it alone gets a bindNull branch.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // The column named id holds the entity's type value, and the read side maps it back
        // through setType.
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getRemainCount());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Menu";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because every column maps to a long, int or String.
    return Collections.emptyList();
  }

  @Override
  public Object insertMenus(final List<Menu> menus, final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction covers the whole list, so if any row fails none of the batch is kept; an
        // empty list commits with no rows written.
        database.beginTransaction();
        try {
          insertionAdapter.insert(menus);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, param);
  }

  @Override
  public Object getAllMenus(final Continuation<? super List<Menu>> param) {
    final String _sql = "SELECT * FROM Menu";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Menu>>() {
      @Override
      @NonNull
      public List<Menu> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "MenuId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemainCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remainCount");
          // An empty table gives an empty, non-null list.
          final List<Menu> _result = new ArrayList<Menu>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Menu _item;
            _item = new Menu();
            final long _tmpMenuId;
            _tmpMenuId = _cursor.getLong(_cursorIndexOfMenuId);
            _item.setMenuId(_tmpMenuId);
            final String _tmpName;
            // A NULL name stays null instead of being read as a string.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpRemainCount;
            _tmpRemainCount = _cursor.getInt(_cursorIndexOfRemainCount);
            _item.setRemainCount(_tmpRemainCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released even if reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, param);
  }

  @Override
  public Object deleteAllMenus(final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even when the delete fails.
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
