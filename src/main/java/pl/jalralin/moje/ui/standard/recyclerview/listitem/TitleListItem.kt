/*
 * Describes one title row of a list: its text, styling, an optional drawable, margins, and whether
 * the text is centred or scrolls as a marquee. The secondary constructor also sets a minimum
 * height and a text appearance, and both comparisons below include them.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import app.ui.ext.Margins
import app.ui.ext.dpToPx
import list.ListItem
import resources.ButtonColors

data class TitleListItem(
    val text: CharSequence,
    val textSize: Int = 14.dpToPx(),
    val textBold: Boolean = true,
    val textColor: Int = ButtonColors.defaultTextColor,
    val drawableResId: Int? = null,
    val drawablePosition: DrawablePosition? = DrawablePosition.START,
    val margins: Margins = Margins(),
    val shouldCenter: Boolean = false,
    val backgroundResId: Int = 0,
    val isMarqueeEnabled: Boolean = false,
) : ListItem {

    /** The form the sport history's header uses: a text appearance and a minimum row height
     * (the row has no separator view for withSeparator to show). */
    constructor(title: CharSequence, minHeight: Int, withSeparator: Boolean, textAppearanceRes: Int, customMargins: Margins) :
        this(text = title, margins = customMargins) {
        this.minHeight = minHeight
        this.textAppearanceRes = textAppearanceRes
    }

    /**
     * Both stay zero with the primary constructor, which the view holder reads as no minimum
     * height and no text appearance.
     */
    var minHeight = 0
        private set
    var textAppearanceRes = 0
        private set

    /**
     * Are the contents of the two items the same?
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean {

        // Unlike the generated equals, this also compares the two fields that sit outside the
        // primary constructor.
        return newItem is TitleListItem
                && text == newItem.text
                && textSize == newItem.textSize
                && textBold == newItem.textBold
                && textColor == newItem.textColor
                && drawableResId == newItem.drawableResId
                && drawablePosition == newItem.drawablePosition
                && margins == newItem.margins
                && shouldCenter == newItem.shouldCenter
                && backgroundResId == newItem.backgroundResId
                && isMarqueeEnabled == newItem.isMarqueeEnabled
                && minHeight == newItem.minHeight
                && textAppearanceRes == newItem.textAppearanceRes
    }

    /**
     * Identity equals full content, so any change makes the row count as a different item, not an
     * updated one.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return areContentsTheSame(newItem)
    }

}
