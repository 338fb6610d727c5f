/*
 * Mode sent as view_type to the owner screen; @Keep stops shrinking from removing it.
 */
package pl.jalralin.moje.feature.home.ownersdata.owner

import androidx.annotation.Keep

@Keep
enum class HomeFillOwnerViewType {
    ADD_RESIDENTIAL,
    ADD_CORRESPONDENCE,
    EDIT
}
