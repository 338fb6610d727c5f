/*
 * Builds one spot state for the mobile spot ids, emitting a single SpotsState per collection.
 * Consent is read once, and anything other than true emits CookiesDenied and ends the flow. For
 * each id from SasHelper, the stored entity and file content are read, and the content is kept
 * only if it is fresh. The flow then emits SpotsNeedLoading if any spot is blank, else
 * SpotsSuccess.
 */
package valvivo

import app.consent.ConsentStatusSource
import app.storage.UserDataStorage
import filestorage.FileContentReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import pl.jalralin.moje.storage.database.spots.SpotsDatabase
import sas.tracking.SasHelper
import calnolix.SpotItem

class SpotsRepository(
    private val checkIfCookiesAcceptedUseCase: ConsentStatusSource,
    private val userEncryptedDataHolder: UserDataStorage,
    private val sasHelper: SasHelper,
) {

    sealed class SpotsState {
        data object CookiesDenied : SpotsState()
        data object SpotsEmpty : SpotsState()
        data class SpotsNeedLoading(val spots: List<SpotItem>) : SpotsState()
        data class SpotsSuccess(val spots: List<SpotItem>) : SpotsState()
    }

    fun observeSpotsState(database: SpotsDatabase): Flow<SpotsState> = flow {
        val cookiesAccepted = checkIfCookiesAcceptedUseCase.observeConsentStatus().firstOrNull()

        if (cookiesAccepted != true) {
            emit(SpotsState.CookiesDenied)
            return@flow
        }

        // Without a stored login time, the fallback of now means only files with a later load time
        // count as fresh.
        val loginTime = userEncryptedDataHolder.loginTimeFlow.firstOrNull() ?: System.currentTimeMillis()

        val spots: MutableList<SpotItem> = mutableListOf()

        sasHelper.getMobileSpotIds().forEach { id ->

            val spotEntity = database.getSpotsDao().getSpot(id)
            val fileContent = FileContentReader.readContent(spotEntity?.filePath)
            // Content counts only when it is not blank and was loaded after the login time
            val content = if (spotEntity != null && !fileContent.isNullOrBlank() && (spotEntity.loadTime ?: 0L) > loginTime) {
                fileContent
            } else ""

            spots.add(
                SpotItem(
                    id = id,
                    content = content,
                    taskId = spotEntity?.taskId,
                    creativeId = spotEntity?.creativeId,
                    recGroup = spotEntity?.recGroup,
                )
            )
        }

        // A single blank spot sends the whole list, blanks included; for example, three ids with
        // one blank give SpotsNeedLoading with three items.
        val newSpotFileExists: Boolean = spots.any { spot -> spot.content.isBlank() }

        if (newSpotFileExists) {
            emit(SpotsState.SpotsNeedLoading(spots))
        } else {
            // An empty id list also reaches this branch and yields SpotsSuccess with an empty
            // list, not SpotsEmpty.
            emit(SpotsState.SpotsSuccess(spots = spots.filter { spot -> !spot.content.isBlank() }))
        }
    }
}
