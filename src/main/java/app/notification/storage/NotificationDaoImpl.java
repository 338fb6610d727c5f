/*
 * Reads and writes notification rows through a Room database, mixing blocking calls with two
 * LiveData queries. The constructor builds an insert adapter, an update adapter and two shared
 * statements once, each holding fixed SQL that later calls reuse. Both writes run inside a
 * transaction on the caller's thread, and assertNotSuspendingTransaction guards each blocking
 * call. The LiveData queries register on the notification table with the invalidation tracker, so
 * a change to that table re-runs their query and pushes a fresh result to observers. findByGid is
 * a one-shot read that returns the highest-id row for a key, or null.
 */
package app.notification.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.jalralin.moje.storage.database.main.entity.Notification;

public final class NotificationDaoImpl implements NotificationDao {
    private final RoomDatabase database;

    /**
     * Binds a Notification to the nine-column INSERT; the same adapter serves every insert call.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Binds a Notification to the full-row UPDATE keyed by its id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Shared DELETE that empties the whole notification table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared statement that sets one row's status by id; updateStatus acquires it and releases it
     * on each call.
     */
    private final SharedSQLiteStatement updateStatusStatement;

    public NotificationDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity can carry id 0, while a
                // nonzero id such as 7 is written as given. OR ABORT makes a constraint violation
                // fail this statement and throw rather than overwrite the existing row.
                return "INSERT OR ABORT INTO `notification` (`id`,`gid`,`title`,`message`,`expired`,`type`,`details`,`status`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final Object entity) {
                // Casts and delegates to the typed overload; an entity that is not a Notification
                // throws ClassCastException here.
                bind(statement, (Notification) entity);
            }

            protected void bind(final SupportSQLiteStatement statement,
                    final Notification entity) {
                // Indexes 1 to 9 follow the column list in the query; reordering either side
                // without the other writes values into the wrong columns.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getGid());
                statement.bindString(3, entity.getTitle());
                statement.bindString(4, entity.getMessage());
                // expired and details are the only fields given a bindNull branch; every other
                // field is bound directly.
                if (entity.getExpired() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getExpired());
                }
                statement.bindString(6, entity.getType());
                if (entity.getDetails() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDetails());
                }
                statement.bindString(8, entity.getStatus());
                statement.bindLong(9, entity.getDate());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // Writes every column, id included, for the row matched by WHERE id = ?.
                return "UPDATE OR ABORT `notification` SET `id` = ?,`gid` = ?,`title` = ?,`message` = ?,`expired` = ?,`type` = ?,`details` = ?,`status` = ?,`date` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final Object entity) {
                bind(statement, (Notification) entity);
            }

            protected void bind(final SupportSQLiteStatement statement,
                    final Notification entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getGid());
                statement.bindString(3, entity.getTitle());
                statement.bindString(4, entity.getMessage());
                if (entity.getExpired() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getExpired());
                }
                statement.bindString(6, entity.getType());
                if (entity.getDetails() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDetails());
                }
                statement.bindString(8, entity.getStatus());
                statement.bindLong(9, entity.getDate());
                // Parameter 10 feeds the WHERE clause with the same id as parameter 1, so the row
                // keeps its key, and an id with no matching row updates nothing.
                statement.bindLong(10, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Status binds to parameter 1 and id to parameter 2, the order updateStatus
                // follows.
                return "UPDATE notification SET status = ? WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(final Notification data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // The finally makes endTransaction() run on every path, including when the insert throws.
        try {
            // Runs the shared INSERT with this entity's values bound.
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Notification>> observeActive(final long time) {
        // Keeps rows whose status is NEW or SEEN and that have not expired, newest date first. The
        // expiry test is strict: with time 1000, a row expiring at 1000 is dropped, one at 1001 is
        // kept, and one with a null expired is always kept.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE (status = 'NEW' OR status = 'SEEN') AND (expired > ? OR expired is null) ORDER BY date DESC", 1);
        int _argIndex = 1;
        // time is bound once here, so every later re-run caused by a table change still compares
        // against this same value; rows that pass their expiry afterwards stay in the list until
        // observeActive is called again with a new time.
        _statement.bindLong(_argIndex, time);
        // Watching the notification table makes any insert, update or delete there re-run call();
        // false means the query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"notification"}, false, new Callable<List<Notification>>() {
            @Override
            public List<Notification> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved by name once per query rather than per row,
                    // and a missing column throws here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    // Sized from the row count up front; no matching rows yields an empty list,
                    // never null.
                    final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Notification _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpGid;
                        _tmpGid = _cursor.getString(_cursorIndexOfGid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpMessage;
                        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        final Long _tmpExpired;
                        // The isNull checks keep a SQL NULL as a null Long or String instead of
                        // turning it into 0 or a value.
                        if (_cursor.isNull(_cursorIndexOfExpired)) {
                            _tmpExpired = null;
                        } else {
                            _tmpExpired = _cursor.getLong(_cursorIndexOfExpired);
                        }
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpDetails;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmpDetails = null;
                        } else {
                            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                        }
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        // Constructor arguments follow the same nine-column order used by the
                        // insert binding.
                        _item = new Notification(_tmpId,_tmpGid,_tmpTitle,_tmpMessage,_tmpExpired,_tmpType,_tmpDetails,_tmpStatus,_tmpDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query once the callable is no longer referenced
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<Integer> observeNewCount(final long time) {
        // Counts NEW rows only, leaving out the SEEN rows that observeActive includes, under the
        // same strict expiry test against the bound time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM notification WHERE status = 'NEW' AND (expired > ? OR expired is null)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"notification"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT always yields exactly one row, so with no matching rows the value is
                    // 0, not null; the null branches only cover an empty cursor or a NULL column.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query once the callable is no longer referenced
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Changes only the status column of the row with this id.
     */
    @Override
    public void updateStatus(final long id, final String status) {
        this.database.assertNotSuspendingTransaction();
        // Arguments are bound before the try. The outer finally hands the statement back through
        // release() on every path, including when executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
        int _argIndex = 1;
        // Argument order matches the SQL: status first, then id.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
            this.database.beginTransaction();
            // The inner finally runs endTransaction() whether or not executeUpdateDelete() and
            // setTransactionSuccessful() complete.
            try {
                // The affected-row count is discarded, so an id with no row finishes without
                // error.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateStatusStatement.release(_stmt);
        }
    }

    @Override
    public Notification findByGid(final String gid) {
        // Several rows may share a gid; ORDER BY id DESC followed by moveToFirst returns the one
        // with the highest id. With ids 3 and 5 under the same gid, id 5 is returned; with no
        // match the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE gid = ? ORDER BY id DESC", 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, gid);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final Notification _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpGid;
                _tmpGid = _cursor.getString(_cursorIndexOfGid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final Long _tmpExpired;
                if (_cursor.isNull(_cursorIndexOfExpired)) {
                    _tmpExpired = null;
                } else {
                    _tmpExpired = _cursor.getLong(_cursorIndexOfExpired);
                }
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpDetails;
                if (_cursor.isNull(_cursorIndexOfDetails)) {
                    _tmpDetails = null;
                } else {
                    _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                }
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _result = new Notification(_tmpId,_tmpGid,_tmpTitle,_tmpMessage,_tmpExpired,_tmpType,_tmpDetails,_tmpStatus,_tmpDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released through release(), on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Notification> emptyNotifications() {
        return Collections.emptyList();
    }
}
