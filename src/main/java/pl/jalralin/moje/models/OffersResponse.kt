/*
 * Holds personal and group offer flags from a response, kept intact under shrinking.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
class OffersResponse(val personal: Boolean, val group: Boolean)
