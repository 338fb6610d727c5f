package pl.jalralin.moje.views.discount.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep

import ls.TalviBexParentBinding

import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ViewRenderer

import yy.FaqParentModel

@Keep
class TalviBexParentRenderer(
    private val context: Context,
    private val clickAction: (FaqParentModel) -> Unit
) : ViewRenderer<TalviBexParentViewHolder> {
    override val modelClass get() = FaqParentModel::class

    override fun createViewHolder(parent: ViewGroup) = LayoutInflater.from(context).run {
        TalviBexParentBinding.inflate(this, parent, false).run {
            TalviBexParentViewHolder(this)
        }
    }

    override fun bindView(model: ItemModel, viewHolder: TalviBexParentViewHolder) {
        // The cast assumes only FaqParentModel items reach this renderer, matching modelClass. Any
        // other type throws ClassCastException.
        viewHolder.bind(model as FaqParentModel, clickAction)
    }
}
