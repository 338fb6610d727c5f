/*
 * Response carrying a single hash string for service access.
 */
package pl.jalralin.moje.network.model.common

import androidx.annotation.Keep

@Keep
class HashServiceAccessResponse(val hash: String)
