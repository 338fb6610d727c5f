/*
 * Implements MessageActionsDao by hand over a RoomDatabase for the messages_actions table. Writes
 * compile a statement inside a transaction, and every read goes through the query helper, which
 * turns each cursor row into a value with the given lambda. getMessageReportRequests selects the
 * rows whose is_send is STATUS_NOT_SEND, and updateMessageReportStatus rewrites is_send for a list
 * of ids.
 */
package dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import pl.jalralin.moje.storage.database.main.entity.MessageReportRequest

/** What Room would generate for MessageActionsDao (no annotation processor runs in this build). */
class MessageActionsDao_Impl(private val db: RoomDatabase) : MessageActionsDao {

    override fun insert(messageActions: MessageActions) = db.runInTransaction {
        db.compileStatement(
            "INSERT OR ABORT INTO `messages_actions` (`id`,`gid`,`action`,`action_date`,`is_send`) VALUES (?,?,?,?,?)"
        ).use { statement ->
            messageActions.id?.let { statement.bindLong(1, it) } ?: statement.bindNull(1)
            statement.bindString(2, messageActions.gid)
            statement.bindString(3, messageActions.action)
            statement.bindString(4, messageActions.actionDate)
            statement.bindString(5, messageActions.isSend)
            statement.executeInsert()
        }
    }

    override fun getAll(): List<MessageActions> = query("SELECT * FROM messages_actions") {
        MessageActions(string("gid"), string("action"), string("action_date"), string("is_send"))
            .apply { id = getLong(getColumnIndexOrThrow("id")) }
    }

    /**
     * COUNT yields exactly one row, so first() does not throw; getInt(0) reads that single unnamed
     * column.
     */
    override fun countActions(gid: String, action: String): Int =
        query("SELECT COUNT(id) FROM messages_actions WHERE gid = ? AND action = ?", gid, action) { getInt(0) }.first()

    /** Inserts each action under this gid, all in one transaction. */
    override fun saveAll(nonExistentActions: List<MessageActions>, gid: String) = db.runInTransaction {
        // apply sets gid on the caller's objects in place; if one insert aborts, the enclosing
        // transaction rolls back every insert before it.
        nonExistentActions.forEach { insert(it.apply { this.gid = gid }) }
    }

    override fun getMessageReportRequests(): List<MessageReportRequest> =
        query("SELECT * FROM messages_actions WHERE is_send = ?", MessageActions.STATUS_NOT_SEND) {
            MessageReportRequest(getLong(getColumnIndexOrThrow("id")), string("gid"), string("action"), string("action_date"))
        }

    override fun updateMessageReportStatus(ids: List<Long>, status: String) {
        // An empty list returns early, since it would otherwise build the invalid SQL "IN ()".
        if (ids.isEmpty()) return
        val marks = ids.joinToString(",") { "?" }
        db.runInTransaction {
            db.compileStatement("UPDATE messages_actions SET is_send = ? WHERE id IN ($marks)").use { statement ->
                statement.bindString(1, status)
                // Index 1 holds the status, so ids bind from 2: ids [7, 9] give "IN (?,?)" with 7
                // at index 2 and 9 at index 3.
                ids.forEachIndexed { index, id -> statement.bindLong(index + 2, id) }
                statement.executeUpdateDelete()
            }
        }
    }

    private fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column))

    private fun <T> query(sql: String, vararg args: Any, row: Cursor.() -> T): List<T> {
        // Throws when called inside a suspending transaction, because this read blocks the calling
        // thread.
        db.assertNotSuspendingTransaction()
        return db.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.row()) }
        }
    }
}
