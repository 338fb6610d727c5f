/*
 * Creates the view holders for FAQ answer rows by inflating their layout and wrapping it in a
 * DiscountFaqChildViewHolder.
 */
package pl.jalralin.moje.views.discount.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep

import ls.DiscountFaqChildBinding

import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

import yy.FaqChildModel

@Keep
class DiscountFaqChildRenderer(
    private val context: Context
) : DefaultRenderer<FaqChildModel, DiscountFaqChildViewHolder>(context) {

    override fun getViewHolder(parent: ViewGroup) = LayoutInflater.from(context).run {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        DiscountFaqChildBinding.inflate(this, parent, false).run {
            DiscountFaqChildViewHolder(this)
        }
    }

    override val modelClass get() = FaqChildModel::class
}
