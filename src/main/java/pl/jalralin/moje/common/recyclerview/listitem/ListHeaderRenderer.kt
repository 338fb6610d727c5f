/*
 * Builds header rows by inflating ListHeaderBinding into a detached view for the parent, pairing
 * it with ListHeaderViewHolder and declaring HeaderListItem as the model type.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import databinding.ListHeaderBinding
import kotlin.reflect.KClass
import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

@Keep
class ListHeaderRenderer(private val context: Context) : DefaultRenderer<HeaderListItem, ListHeaderViewHolder>(context) {

    override fun getViewHolder(parent: ViewGroup): ListHeaderViewHolder = ListHeaderViewHolder(
        ListHeaderBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    )

    /**
     * The KClass matches the first type argument of DefaultRenderer.
     */
    override val modelClass: KClass<HeaderListItem> get() = HeaderListItem::class
}
