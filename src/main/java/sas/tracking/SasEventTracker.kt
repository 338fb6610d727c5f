/*
 * Builds an analytics event from user and environment values and logs it off the main thread.
 * postEvent launches a new coroutine on Dispatchers.Default and drains the one-shot flow from
 * createEventFlow. That flow reads the stored user GUID, asks SasHelper for the ci id and
 * environment names, then merges in the caller's parameters.
 */
package sas.tracking

import app.storage.UserDataStorage
import app.util3.drain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger

class SasEventTracker(
    private val sasHelper: SasHelper,
    private val userEncryptedDataHolder: UserDataStorage
) {

    /**
     * Returns the launched Job at once, so the caller does not wait for the event to be built.
     */
    fun postEvent(
        eventName: String,
        eventParams: Map<String, String> = emptyMap()
    ) = CoroutineScope(Dispatchers.Default).launch {
        createEventFlow(eventName, eventParams)
            .flowOn(Dispatchers.Default)
            .drain()
    }

    private fun createEventFlow(
        eventName: String,
        eventParams: Map<String, String>
    ): Flow<Unit> = flow {
        val guid = userEncryptedDataHolder.userGuidFlow.firstOrNull()
        val customerName = sasHelper.withEnvPrefix(eventName)
        // A missing GUID becomes an empty string. Caller parameters are added last, so a caller
        // key such as ci_id overrides the built-in value.
        val params = mutableMapOf(
            "crmi_app_id" to (guid ?: ""),
            "ci_id" to sasHelper.resolveCiId(),
            "customName" to customerName,
            "customGroupName" to sasHelper.appEnvironment,
        ).apply { putAll(eventParams) }

        AppLogger.instance.logVerbose("SAS SDK event posted: $customerName, params = $params")
        emit(Unit)
    }
}
