package app.voyager3

import androidx.annotation.Keep

/** What a travel offer is saved for, sent as its command */
@Keep
enum class VoyagerCommand {
    SAVE_BEFORE_EMAIL,
    SAVE_BEFORE_PAYMENT,
    SAVE_BEFORE_QUOTATION
}
