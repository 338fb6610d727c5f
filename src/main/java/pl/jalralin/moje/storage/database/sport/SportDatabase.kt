package pl.jalralin.moje.storage.database.sport

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.LikedActivityDao

abstract class SportDatabase : RoomDatabase() {
    abstract fun getSportDao(): LikedActivityDao

    companion object {
        /**
         * Builds from the given context with the fixed name "sport_database"; Koin keeps the one
         * instance (app.di9).
         */
        fun getInstance(context: Context): SportDatabase {
            return Room.databaseBuilder(
                context,
                SportDatabase::class.java,
                "sport_database"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
