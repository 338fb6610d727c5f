/*
 * Creates title header rows by inflating PzuTitleHeaderBinding with the stored context, not
 * attached to the parent, and wraps them in PzuTitleHeaderViewHolder.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import databinding.PzuTitleHeaderBinding
import kotlin.reflect.KClass
import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

@Keep
class PzuTitleHeaderRenderer(private val context: Context) :
    DefaultRenderer<PzuTitleHeaderListItem, PzuTitleHeaderViewHolder>(context) {

    override fun getViewHolder(parent: ViewGroup): PzuTitleHeaderViewHolder {
        return PzuTitleHeaderViewHolder(
            PzuTitleHeaderBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    /**
     * Returns the model type this renderer handles, matching its first type argument.
     */
    override val modelClass: KClass<PzuTitleHeaderListItem> get() {
        return PzuTitleHeaderListItem::class
    }
}
