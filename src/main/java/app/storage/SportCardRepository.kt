/*
 * Keeps the card list as one Gson JSON array under a single key in the encrypted preferences.
 * Clear, read and save are cold flows that run their storage work on the IO dispatcher, so nothing
 * is read or written until a flow is collected.
 */
package app.storage

import app.security.EncryptedPrefs
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SportCardRepository(
    private val encryptionStorage: EncryptedPrefs,
    private val gson: Gson,
) {


    /**
     * Emits no values, so a collector sees only completion once the key is removed.
     */
    fun clearSportCardNumbers(): Flow<Unit> = flow<Unit> {
        encryptionStorage.remove(SPORT_CARD_NUMBERS)
    }.flowOn(Dispatchers.IO)


    fun getSportCardNumbers() = flow {
        val sportCardNumbers = gson.fromJson(
            encryptionStorage.getString(SPORT_CARD_NUMBERS),
            Array<SportCardNumberWithStatus>::class.java
        )
        // Gson returns null for null or empty input, so a missing entry emits an empty list
        // instead of failing.
        sportCardNumbers?.let { emit(it.toList()) } ?: emit(listOf())
    }.flowOn(Dispatchers.IO)

    fun saveSportCardNumbers(cards: List<SportCardNumberWithStatus>): Flow<Unit> = flow<Unit> {
        encryptionStorage.putValue(SPORT_CARD_NUMBERS, gson.toJson(cards))
    }.flowOn(Dispatchers.IO)

    companion object {
        private const val SPORT_CARD_NUMBERS = "SPORT_CARD_NUMBERS"
    }
}
