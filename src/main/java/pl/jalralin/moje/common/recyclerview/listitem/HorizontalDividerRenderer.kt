/*
 * Creates divider view holders by inflating HorizontalDividerBinding with the renderer's context
 * and reports HorizontalDividerListItem as the model type it renders.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import databinding.HorizontalDividerBinding
import kotlin.reflect.KClass
import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

@Keep
class HorizontalDividerRenderer(private val context: Context) : DefaultRenderer<HorizontalDividerListItem, HorizontalDividerViewHolder>(context) {

    /**
     * attachToParent is false, so the parent only supplies layout params and the caller adds the
     * view itself.
     */
    override fun getViewHolder(parent: ViewGroup): HorizontalDividerViewHolder = HorizontalDividerViewHolder(
        HorizontalDividerBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    )

    override val modelClass: KClass<HorizontalDividerListItem> get() = HorizontalDividerListItem::class
}
