/*
 * Callback request body: the phone number is required, while the product, time and topic codes may
 * be null.
 */
package pl.jalralin.moje.network.model.callback

import androidx.annotation.Keep

@Keep
data class CallbackPhoneCallRequest(
    val phoneNumber: String,
    val productCode: String?,
    val timePreferredOptionCode: String?,
    val topicOptionCode: String?,
)
