package pl.jalralin.moje.views.discount.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep

import ls.TalviBexChildBinding

import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

import yy.FaqChildModel

@Keep
class TalviBexChildRenderer(
    private val context: Context
) : DefaultRenderer<FaqChildModel, TalviBexChildViewHolder>(context) {

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun getViewHolder(parent: ViewGroup) = LayoutInflater.from(context).run {
        TalviBexChildBinding.inflate(this, parent, false).run {
            TalviBexChildViewHolder(this)
        }
    }

    /**
     * Declares FaqChildModel as the model type this renderer handles.
     */
    override val modelClass get() = FaqChildModel::class
}
