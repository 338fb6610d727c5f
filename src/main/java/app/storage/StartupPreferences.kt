/*
 * Keeps app-start bookkeeping in plain shared preferences: a start counter, the first start
 * moment, a rated flag and a login banner timestamp. The banner timestamp is read and written
 * through cold flows on the IO dispatcher, while the other values are synchronous properties.
 * recordFirstStart resets the counter and stamps the current local time together, on the
 * provider's computation dispatcher.
 */
package app.storage

import android.content.SharedPreferences
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.putBoolean2
import app.util3.putInt3
import app.util3.putLong3
import com.google.gson.Gson
import java.security.InvalidParameterException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StartupPreferences(
    private val sharedPreferences: SharedPreferences,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val gson: Gson,
) {

    fun getLoginBannerTimestampFlow(): Flow<Long> = flow {
        emit(sharedPreferences.getLong(LOGIN_BANNER_TIMESTAMP, 0L))
    }.flowOn(Dispatchers.IO)

    /**
     * Emits nothing; the timestamp is written only when the returned flow is collected.
     */
    fun setLoginBannerTimestamp(timestamp: Long) = flow<Unit> {
        sharedPreferences.putLong3(LOGIN_BANNER_TIMESTAMP, timestamp)
    }.flowOn(Dispatchers.IO)

    var numberOfStarts: Int
        get() = sharedPreferences.getInt(NUMBER_OF_STARTS, 0)
        set(value) {
            sharedPreferences.putInt3(NUMBER_OF_STARTS, value)
        }

    var firstStartDate: LocalDateTime?
        get() {
            val timestamp = sharedPreferences.getLong(FIRST_START_DATE, 0)
            // Zero is both the default for a missing key and the marker for "not recorded", so a
            // stored instant exactly at the epoch would also read as null.
            return if (timestamp == 0L) null
            else LocalDateTime.ofInstant(
                Instant.ofEpochMilli(timestamp),
                ZoneId.systemDefault()
            )
        }
        set(value) {
            // The type is nullable only so reads can report absence; writing null is rejected.
            if (value == null) throw InvalidParameterException("Invalid argument")
            // Both directions use the system default zone, so a value round-trips to the same
            // local time unless the device zone changes in between. After a one-hour shift, it
            // reads back an hour off.
            sharedPreferences.putLong3(FIRST_START_DATE, value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        }

    var isAppRated: Boolean
        get() = sharedPreferences.getBoolean(IS_APP_RATED, false)
        set(value) {
            sharedPreferences.putBoolean2(IS_APP_RATED, value)
        }

    suspend fun recordFirstStart() {
        withContext(coroutinesDispatcherProvider.computation) {
            // The counter is reset before the date is stamped, inside the same withContext block.
            numberOfStarts = 0
            firstStartDate = LocalDateTime.now()
        }
    }

    companion object {
        private const val NUMBER_OF_STARTS = "NUMBER_OF_STARTS"
        private const val FIRST_START_DATE = "FIRST_START_DATE"
        private const val IS_APP_RATED = "IS_APP_RATED"
        private const val LOGIN_BANNER_TIMESTAMP = "LOGIN_BANNER_TIMESTAMP"
    }
}
