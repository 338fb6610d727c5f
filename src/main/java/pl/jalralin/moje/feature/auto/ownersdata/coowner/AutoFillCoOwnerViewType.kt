/*
 * Modes passed as the "actionType" navigation argument to both co-owner screens.
 */
package pl.jalralin.moje.feature.auto.ownersdata.coowner

import androidx.annotation.Keep

@Keep
enum class AutoFillCoOwnerViewType {
    ADD, EDIT, ADDRESS
}
