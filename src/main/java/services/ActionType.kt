package services

import androidx.annotation.Keep

/** A service action reported to the backend (ServiceActionRequestBody.action) */
@Keep
enum class ActionType {
    notify_nofe_outgoing
}
