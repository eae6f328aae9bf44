/*
 * Stores and reads `User` rows through Room, turning the `userInfo` field into a string column
 * with `UserInfoConverters` and back. The constructor builds one insertion adapter, one update
 * adapter and two shared SQL statements, and the methods below reuse them on every call. Each DAO
 * method follows the Kotlin suspend convention: it takes a `Continuation` and returns whatever
 * `CoroutinesRoom.execute` returns, while the real work runs inside a `Callable`. Writes open an
 * explicit transaction and commit only if no exception is thrown. The read takes the first row of
 * the table, or null when the table is empty.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.UserInfoConverters;

import com.ir.vtap.model.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class UserDaoImpl implements UserDao {

    /**
     * Every adapter and statement below is built on this database, and each method runs its work
     * through it.
     */
    private final RoomDatabase database;

    /**
     * Compiled once and reused by `insertUsers`; its `bind` fills the five placeholders of
     * `createQuery` in column order.
     */
    private final EntityInsertionAdapter<User> insertionAdapter;
    /**
     * Used by `updateUser`; `bind` must fill six placeholders, five `SET` values plus the `WHERE`
     * id.
     */
    private final EntityDeletionOrUpdateAdapter<User> updateAdapter;
    private final SharedSQLiteStatement clearStatement;
    /**
     * Reused across `updateToken` calls instead of being recompiled for each one.
     */
    private final SharedSQLiteStatement updateTokenStatement;

    /**
     * One instance works in both directions: writes turn `userInfo` into a string, and `getUser`
     * turns the string back.
     */
    private final UserInfoConverters userInfoConverter = new UserInfoConverters();

    public UserDaoImpl(@NonNull final RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<User>(roomDatabase) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final User entity) {
                statement.bindLong(1, entity.getId());
                // When the converter yields null, the column gets SQL NULL, because `bindString`
                // does not accept a null value.
                final String userInfoJson = userInfoConverter.fromUserInfo(entity.getUserInfo());
                if (userInfoJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userInfoJson);
                }
                // The token is bound without a null check, unlike `refreshToken` and
                // `expireDateTime`, so the entity must carry a token.
                statement.bindString(3, entity.getToken());
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRefreshToken());
                }
                if (entity.getExpireDateTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExpireDateTime());
                }
            }

            @NonNull
            @Override
            protected String createQuery() {
                // `OR REPLACE` replaces a row that breaks a uniqueness constraint, where a plain
                // insert would fail.
                return "INSERT OR REPLACE INTO `User` (`id`,`userInfo`,`token`,`refreshToken`,`expireDateTime`) VALUES (?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(roomDatabase) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final User entity) {
                statement.bindLong(1, entity.getId());
                final String userInfoJson = userInfoConverter.fromUserInfo(entity.getUserInfo());
                if (userInfoJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userInfoJson);
                }
                statement.bindString(3, entity.getToken());
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRefreshToken());
                }
                if (entity.getExpireDateTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExpireDateTime());
                }
                // Index 6 is the `WHERE` id; it is the same id bound at index 1, so the row keeps
                // its id and only the other columns change.
                statement.bindLong(6, entity.getId());
            }

            @NonNull
            @Override
            protected String createQuery() {
                // `OR ABORT` makes a constraint violation throw, and the exception escapes
                // `handle` before `setTransactionSuccessful` runs.
                return "UPDATE OR ABORT `User` SET `id` = ?,`userInfo` = ?,`token` = ?,`refreshToken` = ?,`expireDateTime` = ? WHERE `id` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM User";
            }
        };
        this.updateTokenStatement = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                // Placeholders run refreshToken, token, id, which is not `updateToken`'s parameter
                // order; the bind calls follow this SQL.
                return "UPDATE User SET refreshToken = ?, token = ? WHERE id = ?";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because the userInfo converter is created as a field of this class rather than
        // supplied by the database.
        return Collections.emptyList();
    }

    @Override
    public Object insertUsers(final User[] users, @NonNull final Continuation<? super Unit> continuation) {
        // The `true` flag marks the call as transactional, so Room runs it on its transaction
        // dispatcher; the callable still opens its own transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                UserDaoImpl.this.database.beginTransaction();
                try {
                    // The whole array goes in one transaction: if any insert throws,
                    // `endTransaction` rolls back every row of the batch.
                    UserDaoImpl.this.insertionAdapter.insert(users);
                    UserDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateUser(final User user, @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                UserDaoImpl.this.database.beginTransaction();
                try {
                    // The count of updated rows is dropped, so a user whose id matches no row is
                    // left unchanged with no error.
                    UserDaoImpl.this.updateAdapter.handle(user);
                    UserDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUser(@NonNull final Continuation<? super User> continuation) {
        final String sql = "SELECT * FROM User";
        // The query takes no bind arguments; the pooled query object goes back to the pool in the
        // `finally` block below, after the cursor is closed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // The signal lets cancellation of the calling coroutine abort a running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<User>() {
            @Override
            @Nullable
            public User call() throws Exception {
                final Cursor cursor = DBUtil.query(UserDaoImpl.this.database, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int userInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userInfo");
                    final int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    final int refreshTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refreshToken");
                    final int expireDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expireDateTime");
                    User result = null;
                    // Only the first row is read: an empty table gives null, and any further rows
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        result = new User();
                        result.setId(cursor.getLong(idIndex));
                        String userInfoJson = null;
                        if (!cursor.isNull(userInfoIndex)) {
                            userInfoJson = cursor.getString(userInfoIndex);
                        }
                        // A NULL column skips the converter entirely, so `toUserInfo` is never
                        // called with null.
                        result.setUserInfo(userInfoJson == null ? null : userInfoConverter.toUserInfo(userInfoJson));
                        result.setToken(cursor.getString(tokenIndex));
                        result.setRefreshToken(cursor.isNull(refreshTokenIndex) ? null : cursor.getString(refreshTokenIndex));
                        result.setExpireDateTime(cursor.isNull(expireDateTimeIndex) ? null : cursor.getString(expireDateTimeIndex));
                    }
                    return result;
                } finally {
                    // The cursor is closed before `release`, because releasing returns the query
                    // object to a shared pool for reuse.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateToken(final long id, final String refreshToken, final String token, @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Values are bound before the transaction opens, and the outer `finally` returns
                // the statement even if the update or the transaction throws.
                final SupportSQLiteStatement stmt = UserDaoImpl.this.updateTokenStatement.acquire();
                stmt.bindString(1, refreshToken);
                stmt.bindString(2, token);
                stmt.bindLong(3, id);
                try {
                    UserDaoImpl.this.database.beginTransaction();
                    try {
                        // When no user has the given id, this updates zero rows without error.
                        stmt.executeUpdateDelete();
                        UserDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        UserDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    UserDaoImpl.this.updateTokenStatement.release(stmt);
                }
            }
        }, continuation);
    }

}
