/*
 * Room data access for the liked_activity table. Inserts and deletes are blocking calls, each in
 * its own transaction; getAll reads every row synchronously; findByFacilityAndActivity runs its
 * lookup through Room's coroutine executor and resumes the given continuation. The entity's
 * lastSeen value is what moves in and out of the id column: insert binds it to id, delete matches
 * on it, and both readers copy id back into it through setLastSeen.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import app.sport.model2.SportLikedActivity;

public final class LikedActivityDaoImpl implements LikedActivityDao {
   private final RoomDatabase db;

   private final EntityInsertionAdapter insertionAdapter;

   private final EntityDeletionOrUpdateAdapter deletionAdapter;

   public LikedActivityDaoImpl(final RoomDatabase __db) {
      this.db = __db;
      this.insertionAdapter = new EntityInsertionAdapter(__db) {
         @Override
         protected String createQuery() {
            // nullif(?, 0) writes NULL instead of 0 into id, so an entity whose lastSeen is 0
            // never inserts a literal zero id; OR ABORT makes a conflicting row fail the statement
            // with a constraint error.
            return "INSERT OR ABORT INTO `liked_activity` (`activityId`,`activityName`,`facilityId`,`facilityName`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
         }

         @Override
         protected void bind(final SupportSQLiteStatement statement, final Object item) {
            final SportLikedActivity entity = (SportLikedActivity) item;
            // Placeholder positions 1 to 5 follow the column list in the query; changing one order
            // without the other binds values to the wrong columns.
            statement.bindLong(1, entity.getActivityId());
            statement.bindString(2, entity.getActivityName());
            statement.bindLong(3, entity.getFacilityId());
            statement.bindString(4, entity.getFacilityName());
            statement.bindLong(5, entity.getLastSeen());
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter(__db) {
         @Override
         protected String createQuery() {
            return "DELETE FROM `liked_activity` WHERE `id` = ?";
         }

         @Override
         protected void bind(final SupportSQLiteStatement statement, final Object item) {
            final SportLikedActivity entity = (SportLikedActivity) item;
            // Binds lastSeen as the id to delete; if no row has that id, the statement removes
            // nothing and raises no error.
            statement.bindLong(1, entity.getLastSeen());
         }
      };
   }

   /**
    * Returns the shared immutable empty list from Collections, typed as a raw List.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   @Override
   public void delete(final SportLikedActivity activity) {
      // Room's check that this blocking call is not running on a coroutine context that belongs to
      // a suspending transaction.
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();
      try {
         // The delete is committed only if setTransactionSuccessful is reached, so an exception
         // here is rolled back when endTransaction runs in finally.
         this.deletionAdapter.handle(activity);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }
   }

   @Override
   public List<SportLikedActivity> getAll() {
      final String _sql = "SELECT * FROM liked_activity";
      // Borrows a pooled query with zero bind arguments; the finally block must release it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(db, _statement, false, null);
      try {
         // Column positions are looked up once by name before the row loop; getColumnIndexOrThrow
         // throws IllegalArgumentException if a column is absent.
         final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
         final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
         final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
         final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         // Capacity starts at the row count; an empty table gives an empty list, never null.
         final List<SportLikedActivity> _result = new ArrayList<SportLikedActivity>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final SportLikedActivity _item;
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final long _tmpFacilityId;
            _tmpFacilityId = _cursor.getLong(_cursorIndexOfFacilityId);
            final String _tmpFacilityName;
            _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            _item = new SportLikedActivity(_tmpActivityId,_tmpActivityName,_tmpFacilityId,_tmpFacilityName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setLastSeen(_tmpId);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor is closed and the statement released even when mapping throws, which returns
         // the query to Room's pool.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public Object findByFacilityAndActivity(final long facilityId, final long activityId,
         final Continuation<? super SportLikedActivity> $completion) {
      final String _sql = "SELECT * FROM liked_activity WHERE facilityId = ? AND activityId = ? LIMIT 1";
      // facilityId binds to the first ? and activityId to the second, in the order of the WHERE
      // clause.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, facilityId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, activityId);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // Called as a suspend function from Java, so the returned Object is the found entity, null,
      // or the coroutine suspension marker; false opens no transaction, and the cancellation
      // signal lets a cancelled coroutine abort the query.
      return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SportLikedActivity>() {
         @Override
         public SportLikedActivity call() throws Exception {
            final Cursor _cursor = DBUtil.query(db, _statement, false, null);
            try {
               final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
               final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
               final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
               final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final SportLikedActivity _result;
               // LIMIT 1 leaves at most one row; with no match the result is null rather than an
               // exception.
               if (_cursor.moveToFirst()) {
                  final SportLikedActivity _item;
                  final long _tmpActivityId;
                  _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                  final String _tmpActivityName;
                  _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
                  final long _tmpFacilityId;
                  _tmpFacilityId = _cursor.getLong(_cursorIndexOfFacilityId);
                  final String _tmpFacilityName;
                  _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
                  _item = new SportLikedActivity(_tmpActivityId,_tmpActivityName,_tmpFacilityId,_tmpFacilityName);
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  _item.setLastSeen(_tmpId);
                  _result = _item;
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
               // Release happens inside the callable, after the query has used the statement, not
               // in the outer method.
               _statement.release();
            }
         }
      }, $completion);
   }

   @Override
   public void insert(final SportLikedActivity activity) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();
      try {
         // A constraint failure here throws before setTransactionSuccessful, so endTransaction
         // rolls the insert back.
         this.insertionAdapter.insert(activity);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }
   }
}
