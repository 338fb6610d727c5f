/*
 * Persists one on/off flag for the sport module in plain shared preferences. It reads as false
 * until the flag is first written.
 */
package app.storage

import android.content.SharedPreferences
import app.util3.putBoolean2

class SportModuleStorage(
    private val sharedPreferences: SharedPreferences
) {
    var isSportModuleActive: Boolean
        get() = sharedPreferences.getBoolean(IS_SPORT_MODULE_ACTIVE, false)
        set(value) {
            sharedPreferences.putBoolean2(IS_SPORT_MODULE_ACTIVE, value)
        }

    companion object {
        private const val IS_SPORT_MODULE_ACTIVE = "IS_SPORT_MODULE_ACTIVE"
    }
}
