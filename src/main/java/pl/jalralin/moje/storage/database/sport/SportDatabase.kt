package pl.jalralin.moje.storage.database.sport

import android.content.Context
import j2.q_2
import j2.r_2
import app.dao.LikedActivityDao

abstract class SportDatabase : r_2() {
    abstract fun getSportDao(): LikedActivityDao

    companion object {
        /**
         * Builds from the given context with the fixed name "sport_database"; internal, so only
         * this module calls it.
         */
        internal fun buildDatabase(context: Context): SportDatabase {
            return q_2.a(
                context,
                SportDatabase::class.java,
                "sport_database"
            ).b().a()
        }
    }
}
