package pl.jalralin.moje.feature.voyager.date.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerPzuCardBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import app.validation.ValidationViewModel
import voyager.list.VoyagerPzuCardListItem
import voyager.list.PzuCardListener

/**
 * Renders VoyagerPzuCardListItem rows. Every holder it creates shares one listener and one validation
 * view model.
 */
@Keep
internal class VoyagerPzuCardRenderer(private val context: Context, private val listener: PzuCardListener, private val userValidationViewModel: ValidationViewModel) : ViewRenderer<VoyagerPzuCardViewHolder> {

    override val modelClass: KClass<out ListItem>
        get() = VoyagerPzuCardListItem::class

    override fun createViewHolder(parent: ViewGroup): VoyagerPzuCardViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val viewBinding = ItemVoyagerPzuCardBinding.inflate(layoutInflater, parent, false)
        return VoyagerPzuCardViewHolder(viewBinding, userValidationViewModel)
    }

    override fun bindView(model: ListItem, viewHolder: VoyagerPzuCardViewHolder) {
        // Any model other than VoyagerPzuCardListItem, the type declared in modelClass, throws
        // ClassCastException here.
        viewHolder.bind(model as VoyagerPzuCardListItem, listener)
    }
}
