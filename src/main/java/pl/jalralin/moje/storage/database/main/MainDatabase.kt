package pl.jalralin.moje.storage.database.main

import android.content.Context
import dao.HealthCalendarDao
import dao.MessageActionsDao
import app.notification.storage.NotificationDao
import j2.q_2
import j2.r_2

/**
 * Abstract class to handle the main database.
 */
abstract class MainDatabase : r_2() {

    companion object MainDatabaseCompanion {

        /**
         * Nothing here caches the result, so each call runs the builder again. The cast throws
         * ClassCastException if the built object is not a MainDatabase.
         */
        fun getDatabase(context: Context): MainDatabase {
            return q_2.a(
                context,
                MainDatabase::class.java, "roomdb"
            ).b().a() as MainDatabase
        }

    }

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getMessageActionsDao(): MessageActionsDao

    abstract fun getHealthCalendarDao(): HealthCalendarDao

}
