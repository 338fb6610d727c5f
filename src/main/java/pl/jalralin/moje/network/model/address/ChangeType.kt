/*
 * Single-constant change kind, the default in both address request models.
 */
package pl.jalralin.moje.network.model.address

import androidx.annotation.Keep

@Keep
enum class ChangeType {
    ADDRESS
}
