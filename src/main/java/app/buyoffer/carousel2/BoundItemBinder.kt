package app.buyoffer.carousel2

import C0.Q_2
import b1.y_2

/**
 * Captures items and map so binder.h can run as a one-argument callback.
 */
class BoundItemBinder(
    private val binder: y_2,
    private val items: List<*>,
    private val map: Map<*, *>,
) : (Q_2.a_2) -> Unit {
    override fun invoke(item: Q_2.a_2) {
        binder.h(item, items, map)
    }
}
