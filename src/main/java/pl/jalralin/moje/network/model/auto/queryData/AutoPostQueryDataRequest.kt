/*
 * Holds the values sent when posting query data: an optional statement group code and two boolean
 * switches.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

import pl.jalralin.moje.network.repository.AutoApiRepository

@Keep
class AutoPostQueryDataRequest(
    val statementGroupCode: AutoApiRepository.AutoStatementGroupCode?,
    val shouldPrefillVehicleData: Boolean,
    val shouldValidateDiscount: Boolean
)
