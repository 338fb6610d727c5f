/*
 * Response with two boolean flags, personal and group.
 */
package pl.jalralin.moje.network.model.common

import androidx.annotation.Keep

@Keep
class OffersResponse(val personal: Boolean, val group: Boolean)
