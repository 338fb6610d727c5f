/*
 * Holds two separate helpers over SportApi responses. generateCodeFlow returns the API's
 * code-generation flow with its upstream moved to Dispatchers.IO. getErrorStringRes turns a raw
 * error body into a user-facing string resource.
 */
package app.avatar

import androidx.annotation.StringRes
import app.api.SportApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.sport.GenerateCodeBodyModel

class SportErrorMapper(private val sportApiService: SportApi) {

    fun generateCodeFlow(generateCodeBodyModel: GenerateCodeBodyModel) =
        sportApiService.generateCode(generateCodeBodyModel).flowOn(Dispatchers.IO)

    @StringRes
    fun getErrorStringRes(body: String): Int? = when {
        body.contains("NO_ACTIVE_SUBSCRIPTIONS") ->
            R.string.sport_server_error_no_active_subscriptions
        body.contains("NOT_OFFER_ACTIVITY_IN_FACILITY") ->
            R.string.sport_server_error_activity_not_offered
        body.contains("INACTIVE_SUBSCRIPTION") ->
            R.string.sport_server_error_inactive_subscription
        body.contains("NOT_OFFER_ACTIVITY_IN_SUBSCRIPTION_PLAN") ->
            R.string.sport_server_error_activity_not_offered_in_plan
        body.contains("FACILITY_CANT_BE_USED_IN_SUBSCRIPTION_PLAN") ->
            R.string.sport_server_error_facility_not_allowed
        body.contains("REACHED_TOTAL_PER_MONTH_LIMIT") ->
            R.string.sport_server_error_limit_per_month
        body.contains("REACHED_TOTAL_PER_DAY_LIMIT") ->
            R.string.sport_server_error_limit_per_day
        body.contains("REACHED_SINGLE_FACILITY_PER_DAY_LIMIT") ->
            R.string.sport_server_error_single_facility_limit_per_day
        body.contains("REACHED_TOTAL_PER_SUBSCRIPTION_LIMIT") ->
            R.string.sport_server_error_limit_per_subscription
        // After this last check, any other body, including an empty one, gives null.
        body.contains("REACHED_TOTAL_PER_WEEK_LIMIT") ->
            R.string.sport_server_error_limit_per_week
        else -> null
    }

    companion object
}
