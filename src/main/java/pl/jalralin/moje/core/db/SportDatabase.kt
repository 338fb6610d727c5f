package pl.jalralin.moje.core.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.SportDao

@Database(
	entities = [
		SportEntity::class,
	],
	version = 1,
	exportSchema = false,
)
/**
 * Version 1 with no migrations registered. Raising the version needs a migration added to the
 * builder, or opening fails.
 */
abstract class SportDatabase : RoomDatabase() {

	abstract fun getDao(): SportDao

	companion object {
		@SuppressLint("StaticFieldLeak")
		@Volatile
		private var INSTANCE: SportDatabase? = null

		// Rebuilds the instance when the database file is missing on disk.
		fun getDatabase(context: Context): SportDatabase? {
			synchronized(this) {
				var instance = INSTANCE
				if (instance == null || !context.getDatabasePath("sport_database").exists()) {
					instance = Room.databaseBuilder(
						context.applicationContext,
						SportDatabase::class.java,
						"sport_database",
					).build()
					INSTANCE = instance
				}

				return instance
			}
		}
	}
}
