/*
 * Binds a StatementItem to a row. When the item has a subtitle, a button swaps the text between
 * description and subtitle. The expanded flag records which text is shown and is reset on every
 * bind, so each row starts collapsed with the read-more label.
 */
package app.ixtebex

import android.graphics.Typeface
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import androidx.core.content.ContextCompat
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemInfoWithIconBinding

class StatementItemViewHolder(private val binding: ItemInfoWithIconBinding) : RecyclerView.ViewHolder(binding.root) {
    private var expanded = false
    fun bind(model: StatementItem) {
        // Holders are reused across rows, so state from a previous model must not carry over.
        expanded = false
        binding.showMoreButton.text = binding.root.context.getString(R.string.statement_read_more)
        // Flag 0 parses the HTML in legacy mode.
        binding.textView1.text = HtmlCompat.fromHtml(model.description, 0)
        binding.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                model.iconRes
            )
        )
        // Both branches set the typeface so a reused holder never keeps an earlier bold style.
        if (model.bold) {
            binding.textView1.setTypeface(null, Typeface.BOLD)
        } else {
            binding.textView1.setTypeface(null, Typeface.NORMAL)
        }
        if (model.subtitle != null) {
            binding.showMoreButton.isVisible = true
            binding.showMoreButton.setOnClick {
                toggleText(model, it)
            }
        } else {
            binding.showMoreButton.isVisible = false
            // Removing the listener stops a reused holder from toggling an earlier model's text.
            binding.showMoreButton.setOnClickListener(null)
        }
    }

    // Switches between the short description and the full subtitle text
    private fun toggleText(model: StatementItem, it: View?) {
        if (!expanded) {
            // This runs only from the button, which is wired only when subtitle is non-null.
            binding.textView1.text = HtmlCompat.fromHtml(model.subtitle!!, 0)
            binding.showMoreButton.text = binding.root.context.getString(R.string.statement_read_less)
            expanded = true
        } else {
            binding.textView1.text = HtmlCompat.fromHtml(model.description, 0)
            binding.showMoreButton.text = binding.root.context.getString(R.string.statement_read_more)
            expanded = false
        }
    }
}
