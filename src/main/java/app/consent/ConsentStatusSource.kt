/*
 * Derives a one-shot consent flag from stored cookie statements: each collection reads only the
 * first stored value, emits true when every statement is checked, and then completes.
 */
package app.consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import app.storage.UserDataStorage

class ConsentStatusSource(private val userEncryptedDataHolder: UserDataStorage) {

    fun observeConsentStatus(): Flow<Boolean> = flow {
        // Null when the storage flow completes without emitting, or when its first value is null.
        val cookiesStatementsResult = userEncryptedDataHolder.cookiesStatementsFlow.firstOrNull()

        if (cookiesStatementsResult == null) {
            // Nothing stored
            emit(false)
        } else {
            val statements = cookiesStatementsResult.statements

            if (statements.all { it.isChecked }) {
                emit(true) // All statements checked (or none present)
            } else {
                emit(false)
            }
        }
    }
}
