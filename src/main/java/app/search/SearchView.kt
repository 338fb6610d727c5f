/*
 * Draws a single-line search field whose text is owned by the caller: every edit and the clear
 * button go out through onSearchText, and the field shows whatever searchText it is given back. A
 * local focus flag, updated by onFocusChanged, is combined with whether the text is empty to
 * choose the border, search-icon and clear-icon colours. The Material decoration box adds the
 * placeholder, the leading search icon and, only while text is present, a trailing clear button,
 * with zero content padding so the bordered field sets the layout.
 */
package app.search

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import designsystem.R
import app.theme.AppColors
import theme.AppDimens
import app.theme.AppTypography as AppTextStyles

/**
 * The caller must hoist the text state; if onSearchText does not feed the new value back into
 * searchText, typing has no visible effect. Unless the caller passes one, a new FocusRequester is
 * created on every recomposition, so a caller that wants to request focus has to hold its own
 * instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchView(
    searchHint: String,
    searchText: String,
    onSearchText: (String) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = FocusRequester()
) {
    // Remembered across recompositions and changed only by onFocusChanged below; it starts false,
    // so before the first focus event the colours depend on the text alone.
    var isFocused by remember { mutableStateOf(false) }

    BasicTextField(
        value = searchText,
        onValueChange = { onSearchText(it) },
        modifier = modifier
            .height(AppDimens.searchViewHeight)
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .border(
                AppDimens.borderWidth,
                if (searchText.isNotEmpty() || isFocused) {
                    // Highlighted when the field has text or focus: empty and unfocused gives the
                    // shadow colour, while empty but focused, or any text, gives the primary
                    // colour.
                    AppColors.primaryColor
                } else {
                    AppColors.shadowColor
                },
                RoundedCornerShape(AppDimens.cornerRadius)
            )
            .testTag("TEST_TAG_PZU_SEARCH_VIEW_TEXT_FIELD"),
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        cursorBrush = SolidColor(AppColors.primaryColor),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = searchText,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    Text(text = searchHint, style = AppTextStyles.body)
                },
                leadingIcon = {
                    Icon(
                        modifier = Modifier
                            .size(AppDimens.iconSize)
                            .testTag("TEST_TAG_PZU_SEARCH_VIEW_LEADING_ICON"),
                        painter = painterResource(R.drawable.ic_search_18),
                        contentDescription = stringResource(R.string.search_18),
                        tint = if (searchText.isNotEmpty() || isFocused) {
                            AppColors.primaryColor
                        } else {
                            AppColors.shadowColor
                        }
                    )
                },
                trailingIcon = {
                    if (searchText.isNotEmpty()) {
                        // The clear button exists only while there is text; clicking it sends an
                        // empty string through the same callback as typing, which removes the
                        // button on the next recomposition.
                        IconButton(
                            onClick = { onSearchText("") },
                            modifier = Modifier.testTag("TEST_TAG_PZU_SEARCH_VIEW_TRAILING_ICON"),
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_close_18),
                                contentDescription = stringResource(R.string.close_18),
                                tint = if (isFocused) {
                                    // Unlike the border and search icon, the clear icon follows
                                    // focus alone, so with text present but no focus it stays in
                                    // the shadow colour.
                                    AppColors.primaryColor
                                } else {
                                    AppColors.shadowColor
                                }
                            )
                        }
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = AppTextStyles.body.color,
                    unfocusedTextColor = AppTextStyles.body.color,
                    focusedIndicatorColor = AppColors.indicatorColor,
                    unfocusedIndicatorColor = AppColors.indicatorColor
                ),
                contentPadding = PaddingValues(0.dp)
            )
        }
    )
}
