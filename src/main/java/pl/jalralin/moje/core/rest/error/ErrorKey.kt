/*
 * Error keys for an error body. Under Gson, a key is matched by its constant name unless
 * @SerializedName gives another string, and an unmatched string becomes null.
 */
package pl.jalralin.moje.core.rest.error

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ErrorKey {
    TASK_BLOCKED_ERROR,
    UNKNOWN,
    INCORRECT_VERIFICATION_CODE,
    CONFIRM_AUTHORIZATION_BUSINESS_ERROR,
    PAYMENT_REJECTED,
    TRANSACTION_NOT_FOUND,
    TRANSACTION_EXPIRED,
    TRANSACTION_ALREADY_PAID,
    TRANSACTION_CONTEXT_USAGE_NOT_FOUND,
    /**
     * This constant and the next are matched by the dotted strings in their annotations, not by
     * their own names.
     */
    @SerializedName("error.product.pzuCardInvalid")
    PZU_CARD_INVALID,
    @SerializedName("error.product.pzuCardExpired")
    PZU_CARD_EXPIRED,
    CREATE_OFFER_DAY_ZERO_TIME_EXPIRED,
}
