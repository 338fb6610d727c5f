/*
 * Defines the Room database for notifications, message actions and health calendar visits, and
 * hands out one shared instance. getDatabase builds it lazily under a lock and registers
 * migrations for every step from versions 1, 2 and 3 up to 4. Each migration combines the private
 * create and drop helpers, so the SQL in those helpers must match the entity classes that Room
 * checks the schema against after migrating.
 */
package pl.jalralin.moje.core.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.HealthCalendarVisitDao
import dao.MessagesActionDao
import app.notification.storage.NotificationDao

@Database(
	entities = [
		NotificationEntity::class,
		MessagesActionEntity::class,
		HealthCalendarVisit::class,
	],
	version = 4,
	exportSchema = false,
)
@TypeConverters(MyRoomConverter::class)
abstract class AppDatabase : RoomDatabase() {

	abstract fun getHealthCalendarVisitDao(): HealthCalendarVisitDao

	abstract fun getMessagesActionDao(): MessagesActionDao

	abstract fun getNotificationDao(): NotificationDao

	companion object {
		@SuppressLint("StaticFieldLeak")
		@Volatile
		private var INSTANCE: AppDatabase? = null

		val MIGRATION_1_2: Migration = object : Migration(1, 2) {
			override fun migrate(database: SupportSQLiteDatabase) {
				createNotificationTable(database)
				createMessagesActionsTables(database)
			}
		}

		val MIGRATION_1_3: Migration = object : Migration(1, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				createNotificationTable(database)
				createMessagesActionsTables(database)
				createHealthCalendarVisitsTable(database)
			}
		}

		val MIGRATION_2_3: Migration = object : Migration(2, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				createHealthCalendarVisitsTable(database)
			}
		}

		/**
		 * Room picks the migration that reaches furthest toward the target, so a version 1
		 * database opened at version 4 runs only this one; that is why each direct path repeats
		 * every helper call.
		 */
		val MIGRATION_1_4: Migration = object : Migration(1, 4) {
			override fun migrate(database: SupportSQLiteDatabase) {
				createNotificationTable(database)
				createMessagesActionsTables(database)
				createHealthCalendarVisitsTable(database)
				dropLegacyTables(database)
			}
		}

		val MIGRATION_2_4: Migration = object : Migration(2, 4) {
			override fun migrate(database: SupportSQLiteDatabase) {
				createHealthCalendarVisitsTable(database)
				dropLegacyTables(database)
			}
		}

		val MIGRATION_3_4: Migration = object : Migration(3, 4) {
			override fun migrate(database: SupportSQLiteDatabase) {
				dropLegacyTables(database)
			}
		}

		private fun createHealthCalendarVisitsTable(database: SupportSQLiteDatabase) {
			database.execSQL(
				"CREATE TABLE 'health_calendar_visits' " +
					"('id' INTEGER PRIMARY KEY, " +
					"'visit_id' TEXT NOT NULL, " +
					"'calendar_event_id' INTEGER NOT NULL)",
			)
		}

		private fun createMessagesActionsTables(database: SupportSQLiteDatabase) {
			database.execSQL(
				"CREATE TABLE 'messages_actions' " +
					"('id' INTEGER PRIMARY KEY, " +
					"'gid' TEXT NOT NULL, " +
					"'action' TEXT NOT NULL, " +
					"'action_date' TEXT NOT NULL, " +
					"'is_send' TEXT NOT NULL)",
			)
			// Makes the (gid, action) pair unique, so inserting a second row with the same pair
			// fails or triggers the DAO's conflict handling.
			database.execSQL(
				"CREATE UNIQUE INDEX 'index_messages_actions_gid_action' " +
					"ON 'messages_actions' ('gid', 'action')",
			)
		}

		private fun createNotificationTable(database: SupportSQLiteDatabase) {
			// Unlike the other two tables, id here is declared NOT NULL, which must agree with the
			// notification entity.
			database.execSQL(
				"CREATE TABLE 'notification' " +
					"('id' INTEGER PRIMARY KEY NOT NULL, " +
					"'gid' TEXT NOT NULL, " +
					"'title' TEXT NOT NULL, " +
					"'message' TEXT NOT NULL, " +
					"'expired' INTEGER, " +
					"'type' TEXT NOT NULL, " +
					"'details' TEXT, " +
					"'status' TEXT NOT NULL, " +
					"'date' INTEGER NOT NULL)",
			)
		}

		/**
		 * DROP TABLE without IF EXISTS throws if either table is missing, so every migration
		 * ending at version 4 requires both tables to exist.
		 */
		private fun dropLegacyTables(database: SupportSQLiteDatabase) {
			database.execSQL("DROP TABLE 'discount'")
			database.execSQL("DROP TABLE 'dictionary'")
		}

		/**
		 * Every call takes the lock, even after the instance exists. The first call builds the
		 * database from the application context under the file name "roomdb". Later calls return
		 * that same object and ignore the context they are given.
		 */
		fun getDatabase(context: Context): AppDatabase? {
			synchronized(this) {
				var instance = INSTANCE
				if (instance == null) {
					instance = Room.databaseBuilder(
						context.applicationContext,
						AppDatabase::class.java,
						"roomdb",
					).addMigrations(
						MIGRATION_1_2, MIGRATION_1_3, MIGRATION_2_3,
						MIGRATION_1_4, MIGRATION_2_4, MIGRATION_3_4,
					).build()
					INSTANCE = instance
				}

				return instance
			}
		}
	}
}
