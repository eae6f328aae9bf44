/*
 * Stores, lists and deletes `VehicleInquiry` rows through Room, mapping each entity field to one
 * column of the same name. The constructor compiles insert and delete adapters and two shared
 * `DELETE` statements once, and the methods reuse them. Every method follows the Kotlin suspend
 * form: it takes a `Continuation` and hands a `Callable` to `CoroutinesRoom.execute`. The two
 * write methods wrap their statement in an explicit transaction that commits only on success. The
 * read method walks every row into a new entity and returns the full list.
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

import entity.VehicleInquiry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class VehicleInquiryDaoImpl implements VehicleInquiryDao {

    private final RoomDatabase database;

    /**
     * Used by `insertVehicleInquiry`; `bind` fills seven placeholders in the column order of
     * `createQuery`.
     */
    private final EntityInsertionAdapter<VehicleInquiry> insertionAdapter;

    /**
     * Binds only `vehicleCardNo`, so rows are matched by that column alone.
     */
    private final EntityDeletionOrUpdateAdapter<VehicleInquiry> deletionAdapter;

    private final SharedSQLiteStatement clearStatement;

    /**
     * Reused across `deleteVehicleInquiry` calls with the card number bound fresh each time.
     */
    private final SharedSQLiteStatement deleteByCardNoStatement;

    public VehicleInquiryDaoImpl(@NonNull final RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<VehicleInquiry>(roomDatabase) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final VehicleInquiry entity) {
                // Every integer field is bound with `bindLong`; the reader below picks `getInt` or
                // `getLong` per field to match the entity setters.
                statement.bindLong(1, entity.getVehicleCardNo());
                statement.bindLong(2, entity.getPlateNo());
                statement.bindLong(3, entity.getPlateSerialNo());
                statement.bindLong(4, entity.getTrailerTypeCode());
                // The nullable plate parts get SQL NULL when absent; otherwise they are unboxed
                // and widened for `bindLong`.
                if (entity.getPlateNoFirst() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getPlateNoFirst());
                }
                if (entity.getPlateNoSecond() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getPlateNoSecond());
                }
                if (entity.getTrailerTypeName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTrailerTypeName());
                }
            }

            @NonNull
            @Override
            protected String createQuery() {
                // `OR REPLACE` replaces a row that breaks a uniqueness constraint, where a plain
                // insert would fail.
                return "INSERT OR REPLACE INTO `VehicleInquiry` (`vehicleCardNo`,`plateNo`,`plateSerialNo`,`trailerTypeCode`,`plateNoFirst`,`plateNoSecond`,`trailerTypeName`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<VehicleInquiry>(roomDatabase) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final VehicleInquiry entity) {
                statement.bindLong(1, entity.getVehicleCardNo());
            }

            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `VehicleInquiry` WHERE `vehicleCardNo` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM VehicleInquiry";
            }
        };
        this.deleteByCardNoStatement = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM VehicleInquiry WHERE vehicleCardNo = ?";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getAllVehicleInquiries(@NonNull final Continuation<? super List<VehicleInquiry>> continuation) {
        // The lower-case table name still reaches the `VehicleInquiry` table, because SQLite
        // matches table names without regard to case.
        final String sql = "SELECT * FROM vehicleinquiry";
        // The query takes no bind arguments; the pooled query object is released in the `finally`
        // block below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // The signal lets cancellation of the calling coroutine abort a running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<VehicleInquiry>>() {
            @Override
            @NonNull
            public List<VehicleInquiry> call() throws Exception {
                final Cursor cursor = DBUtil.query(VehicleInquiryDaoImpl.this.database, statement, false, null);
                try {
                    final int vehicleCardNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleCardNo");
                    final int plateNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plateNo");
                    final int plateSerialNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plateSerialNo");
                    final int trailerTypeCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trailerTypeCode");
                    final int plateNoFirstIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plateNoFirst");
                    final int plateNoSecondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plateNoSecond");
                    final int trailerTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trailerTypeName");
                    // Capacity comes from the row count; with no rows the loop never runs, and an
                    // empty list, not null, is returned.
                    final List<VehicleInquiry> result = new ArrayList<VehicleInquiry>(cursor.getCount());
                    // The cursor starts before the first row, so the first `moveToNext` lands on
                    // row one and each pass builds one new entity.
                    while (cursor.moveToNext()) {
                        final VehicleInquiry item = new VehicleInquiry();
                        item.setVehicleCardNo(cursor.getInt(vehicleCardNoIndex));
                        item.setPlateNo(cursor.getLong(plateNoIndex));
                        item.setPlateSerialNo(cursor.getInt(plateSerialNoIndex));
                        item.setTrailerTypeCode(cursor.getLong(trailerTypeCodeIndex));
                        // Checking `isNull` first keeps absent plate parts null, instead of the 0
                        // that `getInt` would return.
                        item.setPlateNoFirst(cursor.isNull(plateNoFirstIndex) ? null : cursor.getInt(plateNoFirstIndex));
                        item.setPlateNoSecond(cursor.isNull(plateNoSecondIndex) ? null : cursor.getInt(plateNoSecondIndex));
                        item.setTrailerTypeName(cursor.isNull(trailerTypeNameIndex) ? null : cursor.getString(trailerTypeNameIndex));
                        result.add(item);
                    }
                    return result;
                } finally {
                    // The cursor is closed before `release`, because releasing returns the query
                    // object to a shared pool.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertVehicleInquiry(final VehicleInquiry vehicleInquiry,
            @NonNull final Continuation<? super Unit> continuation) {
        // The `true` flag marks the call as transactional, so Room runs it on its transaction
        // dispatcher.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                VehicleInquiryDaoImpl.this.database.beginTransaction();
                try {
                    // If `insert` throws, `setTransactionSuccessful` is skipped and
                    // `endTransaction` rolls the write back.
                    VehicleInquiryDaoImpl.this.insertionAdapter.insert(vehicleInquiry);
                    VehicleInquiryDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VehicleInquiryDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteVehicleInquiry(final int vehicleCardNo,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The card number is bound before the transaction opens, and the outer `finally`
                // returns the statement even if the delete throws.
                final SupportSQLiteStatement stmt = VehicleInquiryDaoImpl.this.deleteByCardNoStatement.acquire();
                stmt.bindLong(1, vehicleCardNo);
                try {
                    VehicleInquiryDaoImpl.this.database.beginTransaction();
                    try {
                        // Removes every row with this card number; when none match, nothing is
                        // deleted and no error is raised.
                        stmt.executeUpdateDelete();
                        VehicleInquiryDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        VehicleInquiryDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    VehicleInquiryDaoImpl.this.deleteByCardNoStatement.release(stmt);
                }
            }
        }, continuation);
    }

}
