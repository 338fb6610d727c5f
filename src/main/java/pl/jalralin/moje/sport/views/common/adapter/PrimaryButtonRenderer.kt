/*
 * Creates holders for primary-button items: getViewHolder inflates the button layout into a
 * PrimaryButtonViewHolder, and modelClass names PrimaryButtonModel as the model type, the same
 * type given as DefaultRenderer's first type argument.
 */
package pl.jalralin.moje.sport.views.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.listitems.PrimaryButtonModel
import pl.jalralin.moje.databinding.ItemPrimaryButtonBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class PrimaryButtonRenderer(private val context: Context) :
    DefaultRenderer<PrimaryButtonModel, PrimaryButtonViewHolder>(context) {

    /**
     * The binding takes its layout params from the parent but is not attached to it.
     */
    override fun getViewHolder(parent: ViewGroup): PrimaryButtonViewHolder =
        ItemPrimaryButtonBinding.inflate(LayoutInflater.from(context), parent, false)
                                     .let(::PrimaryButtonViewHolder)

    override val modelClass: KClass<out PrimaryButtonModel> get() =
        PrimaryButtonModel::class
}
