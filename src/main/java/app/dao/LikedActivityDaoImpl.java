package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import j2.i_2;
import j2.j_2;
import j2.r_2;
import j2.u_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import m2.k_2;

import ra.e_2;

import app.sport.model2.SportLikedActivity;

/**
 * Room-style DAO for the liked_activity table. The insert and delete statements are built once per
 * instance and reused.
 */
public final class LikedActivityDaoImpl implements LikedActivityDao {
   private final r_2 db;

   private final j_2 insertionAdapter;

   private final i_2 deletionAdapter;

   public LikedActivityDaoImpl(final r_2 __db) {
      this.db = __db;
      this.insertionAdapter = new j_2(__db) {
         @Override
         protected String e() {
            // nullif binds an id of 0 as NULL, so entities with id 0 never insert a literal 0. OR
            // ABORT makes a constraint conflict fail with an exception.
            return "INSERT OR ABORT INTO `liked_activity` (`activityId`,`activityName`,`facilityId`,`facilityName`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
         }

         @Override
         protected void i(final k_2 statement, final Object item) {
            final SportLikedActivity entity = (SportLikedActivity) item;
            // Bind positions 1 to 5 follow the column list in the statement above; reordering
            // either one breaks the mapping.
            statement.h0(1, entity.getActivityId());
            statement.D(2, entity.getActivityName());
            statement.h0(3, entity.getFacilityId());
            statement.D(4, entity.getFacilityName());
            statement.h0(5, entity.getId());
         }
      };
      this.deletionAdapter = new i_2(__db) {
         @Override
         protected String e() {
            // Rows match on id alone; the other fields of the passed entity are ignored.
            return "DELETE FROM `liked_activity` WHERE `id` = ?";
         }

         @Override
         protected void i(final k_2 statement, final Object item) {
            final SportLikedActivity entity = (SportLikedActivity) item;
            statement.h0(1, entity.getId());
         }
      };
   }

   /**
    * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   @Override
   public void delete(final SportLikedActivity activity) {
      // d() and e() come before the write. j() sits in finally so it runs even if the adapter
      // throws; C() is reached only after a successful write.
      this.db.d();
      this.db.e();
      try {
         this.deletionAdapter.j(activity);
         this.db.C();
      } finally {
         this.db.j();
      }
   }

   @Override
   public List<SportLikedActivity> getAll() {
      final String _sql = "SELECT * FROM liked_activity";
      final u_2 _statement = u_2.d(_sql, 0);
      this.db.d();
      // Runs on the caller's thread. The cursor and statement are released in finally even if
      // mapping throws.
      final Cursor _cursor = k2.b_2.c(db, _statement, false, null);
      try {
         // Column positions are resolved once before the loop, not per row.
         final int _cursorIndexOfActivityId = k2.a_2.d(_cursor, "activityId");
         final int _cursorIndexOfActivityName = k2.a_2.d(_cursor, "activityName");
         final int _cursorIndexOfFacilityId = k2.a_2.d(_cursor, "facilityId");
         final int _cursorIndexOfFacilityName = k2.a_2.d(_cursor, "facilityName");
         final int _cursorIndexOfId = k2.a_2.d(_cursor, "id");
         // Sized to the row count; an empty table returns an empty list, not null.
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
            // The constructor takes four values, so id is set separately after it.
            _item = new SportLikedActivity(_tmpActivityId,_tmpActivityName,_tmpFacilityId,_tmpFacilityName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.h();
      }
   }

   @Override
   public Object findByFacilityAndActivity(final long facilityId, final long activityId,
         final e_2 $completion) {
      // LIMIT 1 with moveToFirst returns one match only; further duplicates are never read.
      final String _sql = "SELECT * FROM liked_activity WHERE facilityId = ? AND activityId = ? LIMIT 1";
      final u_2 _statement = u_2.d(_sql, 2);
      int _argIndex = 1;
      // Argument 1 binds facilityId and argument 2 binds activityId, matching the placeholder
      // order in the query.
      _statement.h0(_argIndex, facilityId);
      _argIndex = 2;
      _statement.h0(_argIndex, activityId);
      // The signal goes to CoroutinesRoom.execute so that cancelling the caller can cancel the
      // query.
      final CancellationSignal _cancellationSignal = k2.b_2.a();
      // false runs the query outside a transaction. The cursor opens inside the Callable, where
      // execute schedules it.
      return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SportLikedActivity>() {
         @Override
         public SportLikedActivity call() throws Exception {
            final Cursor _cursor = k2.b_2.c(db, _statement, false, null);
            try {
               final int _cursorIndexOfActivityId = k2.a_2.d(_cursor, "activityId");
               final int _cursorIndexOfActivityName = k2.a_2.d(_cursor, "activityName");
               final int _cursorIndexOfFacilityId = k2.a_2.d(_cursor, "facilityId");
               final int _cursorIndexOfFacilityName = k2.a_2.d(_cursor, "facilityName");
               final int _cursorIndexOfId = k2.a_2.d(_cursor, "id");
               final SportLikedActivity _result;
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
                  _item.setId(_tmpId);
                  _result = _item;
               } else {
                  // No matching row yields null through the continuation.
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
               _statement.h();
            }
         }
      }, $completion);
   }

   @Override
   public void insert(final SportLikedActivity activity) {
      // Same order as delete: j() in finally, and C() only after the insert succeeds.
      this.db.d();
      this.db.e();
      try {
         this.insertionAdapter.j(activity);
         this.db.C();
      } finally {
         this.db.j();
      }
   }
}
