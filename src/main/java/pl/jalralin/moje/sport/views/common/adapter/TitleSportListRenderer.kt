/*
 * Creates title-row holders for sport lists: getViewHolder inflates the title layout into a
 * TitleSportListViewHolder, and modelClass names TitleSportModel, the type given as
 * DefaultRenderer's first type argument.
 */
package pl.jalralin.moje.sport.views.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.listitems.TitleSportModel
import pl.jalralin.moje.databinding.ItemSportTitleBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class TitleSportListRenderer(private val context: Context) : DefaultRenderer<TitleSportModel, TitleSportListViewHolder>(context) {

    /**
     * The layout is inflated with attachToRoot set to false, so the parent only supplies layout
     * params.
     */
    override fun getViewHolder(parent: ViewGroup): TitleSportListViewHolder =
        ItemSportTitleBinding.inflate(LayoutInflater.from(context), parent, false)
                             .let(::TitleSportListViewHolder)

    override val modelClass: KClass<out TitleSportModel> get() = TitleSportModel::class

}
