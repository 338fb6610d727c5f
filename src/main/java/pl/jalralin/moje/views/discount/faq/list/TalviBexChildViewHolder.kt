package pl.jalralin.moje.views.discount.faq.list

import androidx.annotation.Keep

import ls.TalviBexChildBinding

import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder

import yy.FaqChildModel

@Keep
class TalviBexChildViewHolder(
    private val binding: TalviBexChildBinding
) : DefaultViewHolder<FaqChildModel>(binding.root) {

    /**
     * Answer rows carry only text, so nothing else on the row depends on the model.
     */
    override fun bindViewHolder(model: FaqChildModel) {
        binding.apply {
            text.text = model.text
        }
    }
}
