/*
 * Mode sent as view_type to the co-owner screen, serialized by name.
 */
package pl.jalralin.moje.feature.home.ownersdata.coowner

import androidx.annotation.Keep

@Keep
enum class HomeFillCoOwnerViewType {
    ADD,
    EDIT
}
