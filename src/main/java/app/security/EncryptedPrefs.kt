/*
 * Wraps an EncryptedSharedPreferences file named encrypted_storage behind typed getters, one
 * putValue entry point and remove. The file and its master key are created lazily on the first
 * access to any method. An IOException during creation clears the plain preferences of the same
 * name and retries once.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.util3.clearAll
import app.util3.putBoolean2
import app.util3.putFloat2
import app.util3.putInt3
import app.util3.putLong3
import app.util3.putString3
import app.util3.remove2
import java.io.IOException

class EncryptedPrefs internal constructor(
  context: Context,
) {
  private val prefs by lazy {
    try {
      createMasterKeyPrefs(context)
    } catch (e: IOException) {
      // Clear the stored data and create the preferences again.
      val plainPrefs = context.getSharedPreferences("encrypted_storage", Context.MODE_PRIVATE)
      // This opens the same file name as the encrypted instance, so it works on that file's
      // contents. If the retry throws as well, lazy stores no value and the next access tries
      // again.
      plainPrefs.clearAll()
      createMasterKeyPrefs(context)
    }
  }

  fun getBoolean(key: String, defValue: Boolean = false) = prefs.getBoolean(key, defValue)
  fun getLong(key: String, defValue: Long = 0L) = prefs.getLong(key, defValue)
  fun getString(key: String, defValue: String = "") = prefs.getString(key, defValue) ?: defValue

  fun putValue(key: String, value: Any?) {
    // Null, and any type other than the five listed, falls to the else branch and throws.
    when (value) {
      is Boolean -> prefs.putBoolean2(key, value)
      is Long -> prefs.putLong3(key, value)
      is Int -> prefs.putInt3(key, value)
      is String -> prefs.putString3(key, value)
      is Float -> prefs.putFloat2(key, value)
      else -> throw Exception("Cannot cast to any type")
    }
  }

  fun remove(key: String) = prefs.remove2(key)

  @Suppress("DEPRECATION")
  private fun createMasterKeyPrefs(
    context: Context,
  ): SharedPreferences {
    // The key is 256 bits, uses GCM block mode with no padding, and can both encrypt and decrypt.
    val spec = KeyGenParameterSpec.Builder(
      "_androidx_security_master_key_",
      KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
    )
      .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
      .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
      .setKeySize(256)
      .build()
    val masterKey =
      MasterKey.Builder(context).setKeyGenParameterSpec(spec).build()
    // AES256_SIV is deterministic, so a given key name always encrypts to the same stored name and
    // lookups keep working.
    return EncryptedSharedPreferences.create(
      context,
      "encrypted_storage",
      masterKey,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
  }

  internal companion object
}
