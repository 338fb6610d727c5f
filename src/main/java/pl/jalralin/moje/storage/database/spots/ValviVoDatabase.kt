package pl.jalralin.moje.storage.database.spots

import android.content.Context
import j2.q_2
import j2.r_2
import spotsdao.ValviVoDao

abstract class ValviVoDatabase: r_2() {
    abstract fun getSpotsDao(): ValviVoDao

    companion object {
        /**
         * Builds from the given context with the fixed name "sas_spots.db"; internal, so only this
         * module calls it.
         */
        internal fun buildDatabase(context: Context): ValviVoDatabase {
            return q_2.a(
                context,
                ValviVoDatabase::class.java,
                "sas_spots.db"
            ).b().a()
        }
    }
}
