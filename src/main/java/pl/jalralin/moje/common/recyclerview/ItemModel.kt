package pl.jalralin.moje.common.recyclerview

import pl.jalralin.moje.common.recyclerview.difutil.Diffable

/**
 * viewType must match the key of a renderer registered in RendererAdapter.
 */
interface ItemModel : Diffable<ItemModel> {

    // Nested models share the view type of their enclosing class.
    val viewType: Int
        get() = this::class.java.enclosingClass?.name?.hashCode()
            ?: javaClass.name.hashCode()

}
