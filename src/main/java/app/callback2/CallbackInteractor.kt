/*
 * Builds the callback screen state and sends callback requests. observeCallbackData joins
 * settings, callback options from the API and callback statements, then turns the options into
 * topic and time lists. It emits one result per combined update: Success when every piece is
 * present, CriticalError when data is missing, and GeneralError when the stream fails.
 * requestCallback maps the user's choices into a phone call request. Both run their upstream work
 * on the IO dispatcher.
 */
package app.callback2

import app.api.CallbackApi
import app.pairing.PairType
import app.settings2.SettingsInteractor
import app.statements2.StatementsInteractor
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.combine
import app.util3.toSimpleState
import callbackdata.CallbackData
import callbackdata.ProductItem
import callbackdata.TimeItem
import callbackdata.TopicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.network.model.callback.CallbackOptions
import pl.jalralin.moje.network.model.callback.CallbackPhoneCallRequest

class CallbackInteractor(
    private val apiRepository: CallbackApi,
    private val statementsInteractor: StatementsInteractor,
    private val settingsInteractor: SettingsInteractor
) {
    /**
     * Outcome of one combined update: CriticalError means data arrived but was unusable, and
     * GeneralError means the stream threw.
     */
    sealed class CallbackResult {
        data object CriticalError : CallbackResult()
        data object GeneralError : CallbackResult()
        data class Success(
            val settingsPhoneNumber: String?,
            val callbackData: CallbackData,
            val statements: List<ProcessStatement>
        ) : CallbackResult()
    }

    /**
     * combine waits until all three flows have emitted once, then re-emits on any later change, so
     * each new settings, options or statements value produces a fresh result.
     */
    @Suppress("MaxLineLength")
    fun observeCallbackData(): Flow<CallbackResult> =
        combine(
            settingsInteractor.settingsFlow(),
            apiRepository.getCallbackOptions(),
            statementsInteractor.observeProcess(PairType.CALLBACK)
        ) { settings, callback, statements -> Triple(settings, callback, statements) }
            .flatMapMerge { (settings, callback, statements) ->
                when {
                    // Checks run in this order and the first failing one decides the result, so
                    // missing options are reported before topic, time or statement problems.
                    callback.callbackOptions == null -> {
                        AppLogger.instance.logException(IllegalStateException("CallbackInteractor - callback options null"), true)
                        flowOf(CallbackResult.CriticalError)
                    }

                    else -> {
                        // Reached only when the options were found non-null in the check above.
                        val callbackData = buildCallbackData(callback.callbackOptions!!)
                        when {
                            callbackData.topics.isEmpty() -> {
                                AppLogger.instance.logException(IllegalStateException("CallbackInteractor - callback topic items empty"), true)
                                flowOf(CallbackResult.CriticalError)
                            }

                            callbackData.times.isEmpty() -> {
                                AppLogger.instance.logException(IllegalStateException("CallbackInteractor - callback time items empty"), true)
                                flowOf(CallbackResult.CriticalError)
                            }

                            // statements is nullable here, so both a null list and an empty list
                            // count as missing.
                            statements.statements.isNullOrEmpty() -> {
                                AppLogger.instance.logException(IllegalStateException("CallbackInteractor - callback statements null or empty"), true)
                                flowOf(CallbackResult.CriticalError)
                            }

                            else -> {
                                // orEmpty only satisfies the type, since the list was just found
                                // non-empty.
                                flowOf(
                                    CallbackResult.Success(
                                        settingsPhoneNumber = settings.userProfile?.phoneNumber,
                                        callbackData = callbackData,
                                        statements = statements.statements.orEmpty()
                                    )
                                )
                            }
                        }
                    }
                }
            }.catchAndLogWith {
                emit(CallbackResult.GeneralError)
            }.flowOn(Dispatchers.IO)

    /**
     * Null topic, product or time codes are passed into the request as they are.
     */
    fun requestCallback(
        phoneNumber: String,
        topic: String?,
        product: String?,
        timeOption: String?
    ) =
        apiRepository.requestPhoneCall(
            CallbackPhoneCallRequest(
                phoneNumber = phoneNumber,
                productCode = product,
                timePreferredOptionCode = timeOption,
                topicOptionCode = topic
            )
        ).toSimpleState()
            .flowOn(Dispatchers.IO)

    private fun buildCallbackData(callbackOptions: CallbackOptions): CallbackData {
        // Time options missing a code or description are dropped instead of failing; for example,
        // code "AM" with a blank description is skipped.
        val timeOptions = callbackOptions.timeOptions
            ?.filter {
                !it.code.isNullOrBlank() &&
                    !it.description.isNullOrBlank()
            }
            ?.map { TimeItem(key = it.code!!, label = it.description!!) }
            ?: emptyList()
        // Entries lacking any of the four fields are dropped, and the rest are grouped by topic
        // code in API order. The topic label comes from the first entry, and duplicate product
        // codes keep their first name. For example, (T1,A),(T1,A),(T1,B),(T2,C) gives T1 with
        // products A and B, and T2 with C.
        val topics = callbackOptions.topicOptions
            ?.filter {
                !it.topicCode.isNullOrBlank() &&
                    !it.topicName.isNullOrBlank() &&
                    !it.productCode.isNullOrBlank() &&
                    !it.productName.isNullOrBlank()
            }
            ?.groupBy { it.topicCode.orEmpty() }
            ?.map { (topicCode, topicOptions) ->
                TopicItem(
                    key = topicCode,
                    label = topicOptions.first().topicName!!,
                    products = topicOptions.distinctBy { it.productCode!! }
                        .map { ProductItem(key = it.productCode!!, label = it.productName!!) }
                )
            }
            ?.filter { it.products.isNotEmpty() }
            ?: emptyList()

        return CallbackData(topics, timeOptions)
    }
}
