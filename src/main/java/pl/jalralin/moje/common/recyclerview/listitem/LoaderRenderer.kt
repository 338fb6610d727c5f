/*
 * Produces loader rows by inflating LoaderBinding, detached from the parent, into a
 * LoaderViewHolder, and names LoaderListItem as the model it renders.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import databinding.LoaderBinding
import kotlin.reflect.KClass
import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

@Keep
class LoaderRenderer(private val context: Context) : DefaultRenderer<LoaderListItem, LoaderViewHolder>(context) {

    /**
     * The context passed to the constructor supplies the LayoutInflater.
     */
    override fun getViewHolder(parent: ViewGroup): LoaderViewHolder = LoaderViewHolder(
        LoaderBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    )

    override val modelClass: KClass<LoaderListItem> get() = LoaderListItem::class
}
