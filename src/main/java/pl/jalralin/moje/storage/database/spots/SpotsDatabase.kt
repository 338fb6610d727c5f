package pl.jalralin.moje.storage.database.spots

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import spotsdao.SpotDao

abstract class SpotsDatabase: RoomDatabase() {
    abstract fun getSpotsDao(): SpotDao

    companion object {
        /**
         * Builds from the given context with the fixed name "sas_spots.db"; Koin keeps the one this
         * instance (app.di9).
         */
        fun getInstance(context: Context): SpotsDatabase {
            return Room.databaseBuilder(
                context,
                SpotsDatabase::class.java,
                "sas_spots.db"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
