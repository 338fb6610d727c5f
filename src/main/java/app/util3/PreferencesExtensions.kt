/*
 * Wrap single SharedPreferences writes; each call opens its own editor, makes one change and
 * commits it with apply(), which writes asynchronously, so several calls give several separate
 * commits.
 */
package app.util3

import android.content.SharedPreferences

fun SharedPreferences.clearAll() = edit().clear().apply()

fun SharedPreferences.remove2(key: String) {
    edit().remove(key).apply()
}

fun SharedPreferences.putBoolean2(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.putFloat2(key: String, value: Float) {
    edit().putFloat(key, value).apply()
}

fun SharedPreferences.putInt3(key: String, value: Int) {
    edit().putInt(key, value).apply()
}

fun SharedPreferences.putLong3(key: String, value: Long) {
    edit().putLong(key, value).apply()
}

fun SharedPreferences.putString3(key: String, value: String) {
    edit().putString(key, value).apply()
}
