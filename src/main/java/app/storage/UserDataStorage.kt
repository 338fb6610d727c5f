/*
 * Holds per-user data in the encrypted preferences: a generated user GUID, cookie statements,
 * login time, parent and child card number lists, a PIN hash, a saved payment type, and biometric
 * and pairing flags. Structured values are stored as Gson JSON strings and the payment type by
 * enum name. The flows are cold, re-read storage on every collection and set no dispatcher, so
 * they run in the collector's context. clearUserData removes every key except the login time.
 */
package app.storage

import text.StringUtils
import app.security.EncryptedPrefs
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import pl.jalralin.moje.storage.sharedprefs.model.CookiesStatementsLocal
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType

class UserDataStorage(
    private val encryptionStorage: EncryptedPrefs,
    private val gson: Gson,
) {

    /**
     * A GUID is generated only when the stored value is null or empty. It is saved before being
     * emitted, so later collections return the same value.
     */
    val userGuidFlow: Flow<String?> = flow {
        var guid = encryptionStorage.getString(USER_GUID)

        if (StringUtils.isNullOrEmpty(guid)) {
            guid = UUID.randomUUID().toString()
            encryptionStorage.putValue(USER_GUID, guid)
        }

        AppLogger.instance.logVerbose("User GUID fetched from shared prefs: $guid")

        emit(guid)
    }

    /**
     * Because the GUID is removed here, the next collection of userGuidFlow creates and saves a
     * new one.
     */
    fun clearUserData() {
        encryptionStorage.remove(IS_PAIRED)
        encryptionStorage.remove(BIOMETRIC)
        encryptionStorage.remove(HASH_PIN)
        encryptionStorage.remove(USER_GUID)
        encryptionStorage.remove(COOKIES_STATEMENTS)
        encryptionStorage.remove(PARENT_CARD_NUMBERS)
        encryptionStorage.remove(CHILD_CARD_NUMBERS)
        encryptionStorage.remove(SAVED_PAYMENT_TYPE)
    }

    val cookiesStatementsFlow: Flow<CookiesStatementsLocal?> = flow {
        var cookiesStatements: CookiesStatementsLocal? = null
        try {
            // A missing or empty stored string makes Gson return null, so both that and malformed
            // JSON emit null.
            cookiesStatements = gson.fromJson(encryptionStorage.getString(COOKIES_STATEMENTS), CookiesStatementsLocal::class.java)
        } catch (e: JsonSyntaxException) {
            // Malformed stored JSON is treated as no saved statements
        }

        AppLogger.instance.logVerbose("Cookies statements fetched from shared prefs: $cookiesStatements")
        emit(cookiesStatements)
    }

    /**
     * Logs the new statements at verbose level, then saves them as JSON once collected.
     */
    fun saveCookiesStatements(cookiesStatements: CookiesStatementsLocal) = flow {
        AppLogger.instance.logVerbose("Cookies statements updated in shared prefs: $cookiesStatements")
        encryptionStorage.putValue(COOKIES_STATEMENTS, gson.toJson(cookiesStatements))
        emit(Unit)
    }

    val loginTimeFlow: Flow<Long?> = flow {
        emit(encryptionStorage.getLong(LOGIN_TIME))
    }

    /**
     * A null login time is passed to putValue unchanged; how it is stored depends on
     * EncryptedPrefs.
     */
    fun saveLoginTime(loginTime: Long?) = flow {
        encryptionStorage.putValue(LOGIN_TIME, loginTime)
        emit(Unit)
    }

    fun getChildCardNumbers(): List<String?> {
        // As with the sport card list, nothing stored yields an empty list. JSON null entries come
        // back as null elements.
        val cardNumbers: Array<String?>? = gson.fromJson(encryptionStorage.getString(CHILD_CARD_NUMBERS), Array<String?>::class.java)
        return cardNumbers?.toList() ?: listOf()
    }

    fun saveChildCardNumbers(value: List<String?>) {
        encryptionStorage.putValue(CHILD_CARD_NUMBERS, gson.toJson(value))
    }

    fun getParentCardNumbers(): List<String?> {
        val cardNumbers: Array<String?>? = gson.fromJson(encryptionStorage.getString(PARENT_CARD_NUMBERS), Array<String?>::class.java)
        return cardNumbers?.toList() ?: listOf()
    }

    fun saveParentCardNumbers(value: List<String?>) {
        encryptionStorage.putValue(PARENT_CARD_NUMBERS, gson.toJson(value))
    }

    /**
     * Returns the raw stored string; no hashing is done here.
     */
    fun getHashPin(): String = encryptionStorage.getString(HASH_PIN)

    fun setHashPin(value: String) {
        encryptionStorage.putValue(HASH_PIN, value)
    }

    fun getSavedPaymentType(): PaymentMethodAppType? = try {
        // valueOf throws for any name that matches no constant, including the empty string written
        // for null, and that case returns null.
        PaymentMethodAppType.valueOf(encryptionStorage.getString(SAVED_PAYMENT_TYPE))
    } catch (e: IllegalArgumentException) {
        null
    }

    fun saveSavedPaymentType(type: PaymentMethodAppType?) {
        // Null is stored as an empty string, which getSavedPaymentType maps back to null.
        encryptionStorage.putValue(SAVED_PAYMENT_TYPE, type?.name ?: "")
    }

    var isBiometricEnabled: Boolean
        get() = encryptionStorage.getBoolean(BIOMETRIC)
        set(value) {
            encryptionStorage.putValue(BIOMETRIC, value)
        }


    var isPaired: Boolean
        get() = encryptionStorage.getBoolean(IS_PAIRED)
        set(state) {
            encryptionStorage.putValue(IS_PAIRED, state)
        }

    companion object {
        private const val USER_GUID = "USER_GUID"
        private const val HASH_PIN = "HASH_PIN"
        private const val SAVED_PAYMENT_TYPE = "SAVED_PAYMENT_TYPE"
        private const val BIOMETRIC = "BIOMETRIC"
        /**
         * The stored key text differs from the constant's name, so renaming either value would
         * orphan data already on devices.
         */
        private const val IS_PAIRED = "IS_PAIRED_KEY"
        /**
         * Parent and child card lists live under these key strings, separate from the key used by
         * SportCardRepository.
         */
        private const val PARENT_CARD_NUMBERS = "PARENT_SPORT_CARDS"
        private const val CHILD_CARD_NUMBERS = "CHILD_SPORT_CARDS"
        private const val COOKIES_STATEMENTS = "COOKIES_STATEMENTS"
        private const val LOGIN_TIME = "LOGIN_TIME"
    }
}
