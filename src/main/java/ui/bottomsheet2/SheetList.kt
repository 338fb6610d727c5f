/*
 * Renders bottom-sheet options as a column with one BottomSheetTextWithIcon row per item,
 * separated by dividers, and passes the tapped item to onClick. optionType decides whether rows
 * receive the item's icon. selectedOption marks rows whose name matches it under equalsNormalized,
 * and description is handed to every row.
 */
package ui.bottomsheet2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon
import app.util3.equalsNormalized
import bottomsheet.BottomSheetListItem
import bottomsheet.SheetOptionType

@Composable
fun BottomSheetList(items: List<BottomSheetListItem>,
              onClick: (BottomSheetListItem) -> Unit,
              modifier: Modifier = Modifier,
              textModifier: Modifier = Modifier,
              optionType: SheetOptionType = SheetOptionType.TEXT,
              selectedOption: String? = null,
              description: String? = null){

    // navigationBarsPadding keeps the last row clear of the system navigation bar, and
    // wrapContentHeight sizes the column to its rows.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .navigationBarsPadding()
    ) {
        items.forEachIndexed { index, bottomSheetListItem ->
            when (optionType) {
                // The icon argument is omitted, so text rows show no item icon, and description is
                // passed by name as highlight.
                SheetOptionType.TEXT -> BottomSheetTextWithIcon(
                    bottomSheetListItem.name,
                    textModifier,
                    highlight = description,
                    onClick = { onClick.invoke(bottomSheetListItem) },
                    isSelected = equalsNormalized(bottomSheetListItem.name, selectedOption)
                )
                // This call passes the arguments positionally: name, textModifier, the item's
                // icon, description and the click lambda.
                SheetOptionType.ICON_WITH_TEXT -> BottomSheetTextWithIcon(
                    bottomSheetListItem.name,
                    textModifier,
                    bottomSheetListItem.icon,
                    description,
                    { onClick.invoke(bottomSheetListItem) },
                    isSelected = equalsNormalized(bottomSheetListItem.name, selectedOption)
                )
            }
            // A divider goes only between rows. Three items (lastIndex 2) get dividers after
            // indices 0 and 1, and an empty list draws nothing.
            if (index < items.lastIndex) {
                HorizontalDivider(Modifier.height(Dimens.dividerHeight))
            }
        }
    }
}
