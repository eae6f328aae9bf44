/*
 * Room insert-only access for the TrailerType table. insertTrailerTypes writes a list of trailer
 * types in one transaction through a reusable insertion adapter, run as a suspend call by
 * CoroutinesRoom.execute.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ir.vtap.model.TrailerType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class TrailerTypeDaoImpl implements TrailerTypeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TrailerType> insertionAdapter;

  public TrailerTypeDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TrailerType>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // The string id is bound as is, with no nullif, so each entity must carry its own key; OR
        // REPLACE overwrites any existing row with the same id.
        return "INSERT OR REPLACE INTO `TrailerType` (`id`,`name`,`code`,`maxWeight`,`minWeight`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TrailerType entity) {
        // Both strings are bound without a null check, so id and name must be non-null.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getCode());
        statement.bindLong(4, entity.getMaxWeight());
        statement.bindLong(5, entity.getMinWeight());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertTrailerTypes(final List<TrailerType> trailerTypes,
      final Continuation<? super Unit> param) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If any row fails, the whole list is rolled back because setTransactionSuccessful is
        // skipped.
        database.beginTransaction();
        try {
          insertionAdapter.insert(trailerTypes);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, param);
  }
}
