/*
 * Shows a yes/no question inside HomePathBaseView as two FastClickCard options. Each card's title
 * switches to a senior wording when isSenior is true. The chosen answer is held in saveable local
 * state, so the highlighted card survives recomposition and configuration changes. Each tap
 * updates that state and reports the choice through onButtonClick.
 */
package solbelio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.home.bravorix.HomePathBaseView
import resources.DrawableRes
import app.resources.ids.StringIds
import resources.StringResources
import Tm.PzuFastClickCard as FastClickCard
import Tm.PzuFastClickCardViewData as FastClickCardViewData
import window.WindowInfo

@Composable
fun HomeHouseAllYearAroundView(
    windowInfo: WindowInfo,
    headerTextId: String?,
    answer: Boolean?,
    isSenior: Boolean?,
    onBackClick: () -> Unit = {},
    onEditModeClick: (String) -> Unit = {},
    onButtonClick: (Boolean) -> Unit = {},
) {
    // onBackClick is wired to the base view's info icon, and onEditModeClick to its
    // additional-info action.
    HomePathBaseView(
        title = headerTextId,
        infoIconClick = onBackClick,
        onAdditionalInfoClick = onEditModeClick,
        content = {
            var selection by rememberSaveable {
                // The answer parameter seeds this state only on first composition; later changes
                // to answer do not reset it, because rememberSaveable has no keys here. A null
                // answer leaves both cards unselected, since null matches neither `== true` nor
                // `== false`.
                mutableStateOf(answer)
            }

            FastClickCard(
                windowInfo = windowInfo,
                viewData = FastClickCardViewData(
                    id = stringResource(StringResources.yes),
                    title = stringResource(
                        if (isSenior == true) {
                            // Only isSenior == true picks the senior title; false and null both
                            // fall to the regular one.
                            StringIds.houseAllYearAroundYesTitleSenior
                        } else {
                            StringIds.houseAllYearAroundYesTitle
                        },
                    ),
                    iconRes = DrawableRes.yesImage,
                ),
                isOptionSelected = selection == true,
                onOptionSelected = {
                    selection = true
                    onButtonClick(true)
                },
                modifier = Modifier.testTag("HomeHouseAllYearAroundView_YES_CARD"),
            )

            FastClickCard(
                windowInfo = windowInfo,
                viewData = FastClickCardViewData(
                    id = stringResource(StringResources.no),
                    title = stringResource(
                        if (isSenior == true) {
                            // The no card follows the same senior rule as the yes card.
                            StringIds.houseAllYearAroundNoTitleSenior
                        } else {
                            StringIds.houseAllYearAroundNoTitle
                        },
                    ),
                    iconRes = DrawableRes.noImage,
                ),
                isOptionSelected = selection == false,
                onOptionSelected = {
                    selection = false
                    onButtonClick(false)
                },
                modifier = Modifier.testTag("HomeHouseAllYearAroundView_NO_CARD"),
            )
        },
    )
}
