/*
 * Checks MainDatabase's migration and its DAOs under Robolectric. The migration test writes a
 * version-1 SQLite file by hand at the database's path before getInstance opens it, so Room must
 * upgrade it. The tables are then listed from sqlite_master. Every DAO call and raw query goes
 * through offMain, which runs it on a new thread and joins that thread.
 */
package pl.jalralin.moje.storage.database.main

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import pl.jalralin.moje.storage.database.main.entity.Notification
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        // join waits for the worker, and runCatching carries any exception back, so getOrThrow
        // rethrows it on the test thread instead of it being lost in the worker.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    private fun tables(db: MainDatabase) = offMain {
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
            buildList { while (c.moveToNext()) add(c.getString(0)) }
        }
    }

    @Test
    fun version1FileIsMigratedToTheVersion4SchemaAndKeepsWorking() {
        // A version-1 file holds only the legacy tables that version 4 drops.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("roomdb").apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE discount (id INTEGER PRIMARY KEY)")
            it.execSQL("CREATE TABLE dictionary (id INTEGER PRIMARY KEY)")
            it.version = 1
        }
        // Opens the file written above, which the test expects getInstance to upgrade from version
        // 1.
        val db = MainDatabase.getInstance(context)

        val names = tables(db)
        assertTrue(names.containsAll(listOf("notification", "messages_actions", "health_calendar_visits")))
        assertFalse("discount" in names || "dictionary" in names)

        offMain {
            db.getNotificationDao().insert(Notification(0, "g1", "T", "M", null, "INFO", null, "NEW", 1L))
            db.getNotificationDao().insert(Notification(0, "g1", "T2", "M", null, "INFO", null, "NEW", 2L))
            // Both notifications share gid g1, and findByGid is expected to return the later one,
            // T2.
            assertEquals("T2", db.getNotificationDao().findByGid("g1")?.title)

            val actions = db.getMessageActionsDao()
            val opened = MessageActions("g1", MessageActions.INBOX_OPENED, "2024-01-01", MessageActions.STATUS_NOT_SEND)
            assertTrue(actions.insertIfAbsent(opened))
            // A copy with equal fields counts as already present, so the second insert returns
            // false.
            assertFalse(actions.insertIfAbsent(opened.copy()))
            val pending = actions.getMessageReportRequests()
            assertEquals(listOf("g1"), pending.map { it.gid })
            // Marking the pending ids as sent removes them from the report requests.
            actions.updateMessageReportStatus(pending.map { it.id }, MessageActions.STATUS_SEND)
            assertTrue(actions.getMessageReportRequests().isEmpty())
        }
        db.close()
    }

    @Test
    fun clearAllTablesEmptiesEveryTable() {
        val db = MainDatabase.getInstance(context)
        offMain {
            db.getNotificationDao().insert(Notification(0, "g", "T", "M", null, "INFO", null, "NEW", 1L))
            db.clearAllTables()
            // After clearAllTables the inserted notification can no longer be found.
            assertEquals(null, db.getNotificationDao().findByGid("g"))
        }
        db.close()
    }
}
