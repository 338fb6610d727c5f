/*
 * Lists the two kinds of owner view this screen can be opened as.
 */
package pl.jalralin.moje.feature.auto.ownersdata.owner.solteza

import androidx.annotation.Keep

@Keep
enum class AutoFillOwnerViewType {
    EDIT,
    ADDRESS,
}
