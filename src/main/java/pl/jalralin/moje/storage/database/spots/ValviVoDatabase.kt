package pl.jalralin.moje.storage.database.spots

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import spotsdao.ValviVoDao

abstract class ValviVoDatabase: RoomDatabase() {
    abstract fun getSpotsDao(): ValviVoDao

    companion object {
        /**
         * Builds from the given context with the fixed name "sas_spots.db"; Koin keeps the one this
         * instance (app.di9).
         */
        fun getInstance(context: Context): ValviVoDatabase {
            return Room.databaseBuilder(
                context,
                ValviVoDatabase::class.java,
                "sas_spots.db"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
