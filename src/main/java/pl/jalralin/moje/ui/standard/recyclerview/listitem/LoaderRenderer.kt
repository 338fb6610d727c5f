/*
 * Creates loader row holders by inflating the loader layout unattached to the parent. The loader
 * model carries no data, and the context serves both the inflater and the default renderer base.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import pl.jalralin.moje.ui.standard.databinding.ItemListLoaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class LoaderRenderer(private val context: Context) : DefaultRenderer<LoaderListItem, LoaderViewHolder>(context) {
    override val modelClass: KClass<LoaderListItem> get() = LoaderListItem::class
    override fun getViewHolder(parent: ViewGroup): LoaderViewHolder {
        val view = ItemListLoaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return LoaderViewHolder(view)
    }
}
