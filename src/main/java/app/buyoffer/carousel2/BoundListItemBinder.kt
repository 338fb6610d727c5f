package app.buyoffer.carousel2

import C0.Q_2
import b1.y_2

/**
 * Same shape as BoundItemBinder. Every call reuses the captured list and map.
 */
class BoundListItemBinder(
    private val binder: y_2,
    private val items: List<*>,
    private val map: Map<*, *>,
) : (Q_2.a_2) -> Unit {
    override fun invoke(item: Q_2.a_2) {
        binder.h(item, items, map)
    }
}
