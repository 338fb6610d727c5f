/*
 * Lists the two modes an offer's url can carry: EXT or INAPP.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
enum class SportOfferUrlMode {
    EXT,
    INAPP
}
