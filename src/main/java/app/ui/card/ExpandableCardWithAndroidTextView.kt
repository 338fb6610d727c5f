/*
 * Shows a card with a title row that offers a show button, and once opened it reveals a
 * SpannableString body and a hide button. One saveable Boolean drives both states. The show button
 * and the body sit in AnimatedVisibility blocks with opposite conditions, so only one of the two
 * toggles is visible at a time. The body is drawn by an Android TextView, so the platform renders
 * the Android spans.
 */
package app.ui.card

import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import res.StringResources
import app.theme.AppColors
import app.theme.Dimens
import app.theme.AppPalette.baseTextStyle

@Composable
fun ExpandableCardWithAndroidTextView(
    @StringRes titleResId: Int,
    text: SpannableString,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier) {
        // rememberSaveable keeps the open state across recomposition and saved-state restoration,
        // such as rotation. It starts closed, so the body is not composed until the show button is
        // tapped.
        var expanded by rememberSaveable {
            mutableStateOf(false)
        }
        // Bottom padding shared by the title and the show button. It is larger while open to set
        // the title apart from the body below, and smaller while closed to keep the collapsed card
        // compact.
        val arrowPadding = if (expanded) Dimens.spacingLarge else Dimens.spacing
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width the show button does not use, so the
                // button stays at the right edge.
                Text(
                    text = stringResource(id = titleResId),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = Dimens.spacing,
                                 top = Dimens.spacing,
                                 end = Dimens.spacing,
                                 bottom = arrowPadding,
                        )
                        .testTag("ExpandableCardWithAndroidTextView_TITLE_TEXT"),
                    style = baseTextStyle.copy(
                        color = AppColors.toolbar,
                        fontSize = Dimens.titleFontSize,
                    ),
                )
                // Inside the Row this is the RowScope overload, so by default the show button
                // fades and shrinks horizontally when it hides. Tapping it can only set expanded
                // to true, because the button exists only while the card is closed.
                AnimatedVisibility(visible = !expanded) {
                    Text(
                        text = stringResource(id = StringResources.SHOW_BUTTON),
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    expanded = !expanded
                                },
                            )
                            .padding(start = Dimens.spacing,
                                     top = Dimens.spacing,
                                     end = Dimens.spacing,
                                     bottom = arrowPadding,
                            )
                            .testTag("ExpandableCardWithAndroidTextView_SHOW_BUTTON"),
                        style = baseTextStyle.copy(
                            color = AppColors.border,
                        ),
                    )
                }
            }
            // The ColumnScope overload makes the body expand and collapse vertically under the
            // title row.
            AnimatedVisibility(visible = expanded) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // A TextView displays the SpannableString with its spans. The text is set in
                    // factory and applied again in update, so a new text value shows while
                    // expanded.
                    AndroidView(
                        factory = {
                            TextView(it).apply {
                                // Inside apply, the bare name text resolves to the function
                                // parameter, not to the TextView's own text, because local names
                                // take precedence over implicit receiver members.
                                this.text = text
                                // Adds no extra spacing and scales line height by
                                // Dimens.shadowEndRatio, converted to the Float that
                                // setLineSpacing requires.
                                setLineSpacing(0f, Dimens.shadowEndRatio.toFloat())
                            }
                        },
                        update = {
                            it.text = text
                        },
                        modifier = Modifier
                            .padding(horizontal = Dimens.spacing)
                            .testTag("ExpandableCardWithAndroidTextView_CONTENT_TEXT"),
                    )
                    // The hide button sits at the end of the column. Tapping it sets expanded back
                    // to false, which hides this block and brings the show button back.
                    Text(
                        text = stringResource(id = StringResources.HIDE_BUTTON),
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    expanded = !expanded
                                },
                            )
                            .padding(Dimens.spacing)
                            .align(Alignment.End)
                            .testTag("ExpandableCardWithAndroidTextView_HIDE_BUTTON"),
                        style = baseTextStyle.copy(
                            color = AppColors.border,
                        ),
                    )
                }
            }
        }
    }
}
