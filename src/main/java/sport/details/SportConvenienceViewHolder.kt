package sport.details

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.Margins
import app.ui.ext.applyMargins
import app.ui.ext.dpToPx
import pl.jalralin.moje.databinding.ItemDetailsSportConvenienceBinding

class SportConvenienceViewHolder(private val binding: ItemDetailsSportConvenienceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SportConvenienceListItem) {
        binding.textView.text = item.model.name
        // icon is used as a drawable resource id.
        binding.imageView.setImageResource(item.model.icon)

        // The first two items get no separator
        binding.lineSeparator.root.isVisible = layoutPosition != 0 && layoutPosition != 1

        // Even positions get a right margin, odd ones a left margin
        if (layoutPosition % 2 == 0) {
            // Position 4 is even and gets an 8dp right margin; position 3 gets an 8dp left margin.
            // Both are derived from layoutPosition at bind time.
            binding.root.applyMargins(Margins(end = 8.dpToPx()))
        } else {
            binding.root.applyMargins(Margins(start = 8.dpToPx()))
        }
    }
}
