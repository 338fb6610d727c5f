/*
 * Holds a Measurer and a list of measurables so that, when invoked with a placement scope, it runs
 * performLayout on those items.
 */
package app.buyoffer.carousel2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class BoundListItemBinder(
    private val binder: Measurer,
    private val items: List<Measurable>,
    private val map: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(item: Placeable.PlacementScope) {
        binder.performLayout(item, items)
    }
}
