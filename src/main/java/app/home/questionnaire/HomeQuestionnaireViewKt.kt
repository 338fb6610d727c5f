/*
 * Renders the home questionnaire as a scrollable column of yes/no question cards, followed by an
 * optional discount card, with the next button's state taken from the UI state. The stateless
 * overload shows each card only when its visibility flag in HomeQuestionnaireUiState is set. It
 * picks question text by home path and turns each yes/no selection into a Boolean that it passes
 * to one of its callbacks. The stateful overload collects the view model's UI state and binds each
 * callback to a view model setter followed by a write into the saved HomeState. The order of the
 * blocks below fixes the order of the cards on screen.
 */
package app.home.questionnaire

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.R as DesignR
import discountcard.PzuDiscountCard as DiscountCard
import home.HomeState
import homepath.HomePathType
import homepath.HomePathUtils
import homeui.R
import pl.jalralin.moje.feature.home.questionnaire.QuestionnaireViewModel
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroupCard
import ui.radiobutton.RowType
import scrollable.PrimaryButtonScrollableColumnView
import app.theme.Dimens
import window.WindowInfo

/**
 * Every parameter after uiState defaults to an empty lambda, so if a caller leaves one unset, that
 * card's answers are dropped. Callbacks are tied to cards by where they are called in the body,
 * not by their names: for example, the for-rent card reports through onCentralHeatingChanged and
 * the alarm card through onFlammableChanged.
 */
@Composable
fun HomeQuestionnaireView(
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    uiState: HomeQuestionnaireUiState,
    onCentralHeatingChanged: (Boolean) -> Unit = {},
    onDiscountChanged: (Boolean) -> Unit = {},
    onRenovationChanged: (Boolean) -> Unit = {},
    onMinimumSecurityChanged: (Boolean) -> Unit = {},
    onFlammableChanged: (Boolean) -> Unit = {},
    onSprinklerChanged: (Boolean) -> Unit = {},
    onSmokeDetectorChanged: (Boolean) -> Unit = {},
    onWallsRoofChanged: (Boolean) -> Unit = {},
    onAlarmChanged: (Boolean) -> Unit = {},
    onPhotovoltaicsChanged: (Boolean) -> Unit = {},
    onSurveyAnswerChanged: (String) -> Unit = {},
    onYourDiscountsButtonClick: () -> Unit = {},
    onDiscountCardInfoIconClick: () -> Unit = {},
    onInfoClick: (String, Int) -> Unit = { _, _ -> },
    onNextButtonClick: () -> Unit = {},
) {
    // The next button's look comes from uiState.nextButtonState, and a tap goes straight to
    // onNextButtonClick; the trailing lambda supplies the scrolled content.
    PrimaryButtonScrollableColumnView(windowInfo, uiState.nextButtonState, onNextButtonClick) {
        // Both labels are resolved once per composition and reused for every card, both as the
        // options and as the titles ChoiceMapper matches a selection against, so the options and
        // the mapping always use the same strings.
        val answerYes = stringResource(DesignR.string.answer_yes)
        val answerNo = stringResource(DesignR.string.answer_no)
        // Question of the minimum security card depends on the home path
        val currentQuestionnaireForText = when {
            // Only the minimum security card uses this choice. A path that neither isHouse nor
            // isApartment matches gets the _other text.
            HomePathUtils.isHouse(homePathType) -> R.string.minimum_security_question_house
            HomePathUtils.isApartment(homePathType) -> R.string.minimum_security_question_apartment
            else -> R.string.minimum_security_question_other
        }

        // Top padding that matches the bottom spacer at the end of the column.
        Spacer(Modifier.height(Dimens.screenPadding))

        // The for-rent card is the only yes/no card without a leading cardSpacing spacer, so it
        // sits directly under the top padding.
        if (uiState.isForRentVisible) {
            // Uses the same house/apartment/other choice as the minimum security question. The raw
            // resource id is kept rather than the string, because onIgnoreClick sends that id to
            // onInfoClick.
            val currentQuestionBuildingPath = when {
                HomePathUtils.isHouse(homePathType) -> R.string.for_rent_question_house
                HomePathUtils.isApartment(homePathType) -> R.string.for_rent_question_apartment
                else -> R.string.for_rent_question_other
            }
            val optionsForRent = listOf(answerYes, answerNo)

            // Turns the stored answer into the option label that the card shows as selected.
            val forRentSelectedAnswer = ChoiceMapper.textForBoolean(
                value = uiState.isForRentChecked,
                trueTitle = answerYes,
                falseTitle = answerNo,
            )
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = R.drawable.ic_for_rent,
                question = stringResource(currentQuestionBuildingPath),
                options = optionsForRent,
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_RENT_QUESTION_CARD"),
                showIcon = true,
                selectedValue = forRentSelectedAnswer,
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        // Only a non-null result is forwarded, so a selection ChoiceMapper cannot
                        // turn into a Boolean changes nothing. The answer goes out through
                        // onCentralHeatingChanged, which the stateful overload wires to
                        // setStreetValid and homeData.isForRent.
                        onCentralHeatingChanged(booleanValue)
                    }
                },
                onIgnoreClick = { onInfoClick("FOR_RENT", currentQuestionBuildingPath) },
            )
        }

        if (uiState.isClosedStateVisible) {
            // From here on, each card puts its cardSpacing spacer inside its own visibility check,
            // so a hidden card leaves no gap.
            Spacer(Modifier.height(Dimens.cardSpacing))
            val closedStateQuestionForText = stringResource(R.string.closed_state_question)
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = R.drawable.ic_closed_state,
                question = closedStateQuestionForText,
                options = listOf(answerYes, answerNo),
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_CLOSED_STATE_QUESTION_CARD"),
                showIcon = false,
                selectedValue = ChoiceMapper.textForBoolean(
                    value = uiState.isClosedStateChecked,
                    trueTitle = answerYes,
                    falseTitle = answerNo,
                ),
                highlightedText = stringResource(R.string.closed_state_info),
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        // Closed-state answers go out through onDiscountChanged.
                        onDiscountChanged(booleanValue)
                    }
                },
                onIgnoreClick = { onInfoClick("CLOSED_STATE", R.string.closed_state_question) },
            )
        }

        // AnimatedVisibility, rather than a plain if, animates this card in and out.
        // MinimumSecurityQuestionCardContent draws its own leading spacer, so the gap appears and
        // disappears together with the card.
        AnimatedVisibility(visible = uiState.isMeetsSafetyRequirementsVisible) {
            // The card's answers reach onRenovationChanged, passed in as the child's
            // onMinimumSecurityChanged parameter.
            MinimumSecurityQuestionCardContent(
                questionRes = currentQuestionnaireForText,
                homePathType = homePathType,
                answerA = answerYes,
                answerB = answerNo,
                uiState = uiState,
                windowInfo = windowInfo,
                onMinimumSecurityChanged = onRenovationChanged,
                onInfoClick = onInfoClick,
            )
        }

        if (uiState.isFlammableVisible) {
            Spacer(Modifier.height(Dimens.cardSpacing))
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = R.drawable.ic_flammable,
                question = stringResource(R.string.flammable_question),
                options = listOf(answerYes, answerNo),
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_FLAMMABLE_QUESTION_CARD"),
                showIcon = true,
                selectedValue = ChoiceMapper.textForBoolean(
                    value = uiState.isFlammableChecked,
                    trueTitle = answerYes,
                    falseTitle = answerNo,
                ),
                highlightedText = stringResource(R.string.flammable_info),
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        // Flammable answers go out through onMinimumSecurityChanged.
                        onMinimumSecurityChanged(booleanValue)
                    }
                },
                onIgnoreClick = { onInfoClick("WALL_AND_ROOF_FLAMMABLE", R.string.flammable_question) },
            )
        }

        if (uiState.hasAlarmVisible) {
            Spacer(Modifier.height(Dimens.cardSpacing))
            // The alarm text follows the same house/apartment/other rule, and the chosen id is
            // also the second argument to onInfoClick.
            val alarmQuestion = when {
                HomePathUtils.isHouse(homePathType) -> R.string.alarm_question_house
                HomePathUtils.isApartment(homePathType) -> R.string.alarm_question_apartment
                else -> R.string.alarm_question_other
            }
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = R.drawable.ic_alarm,
                question = stringResource(alarmQuestion),
                options = listOf(answerYes, answerNo),
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_ALARM_QUESTION_CARD"),
                showIcon = true,
                selectedValue = ChoiceMapper.textForBoolean(
                    value = uiState.hasAlarmChecked,
                    trueTitle = answerYes,
                    falseTitle = answerNo,
                ),
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        onFlammableChanged(booleanValue)
                    }
                },
                onIgnoreClick = { onInfoClick("PROPERTY_HAS_ALARM", alarmQuestion) },
            )
        }

        if (uiState.hasPhotovoltaicsVisible) {
            // There are only two variants here, so an apartment path gets the _other text, unlike
            // the three-way choices above.
            val photovoltaicsQuestion = if (HomePathUtils.isHouse(homePathType)) {
                R.string.photovoltaics_question_house
            } else {
                R.string.photovoltaics_question_other
            }
            Spacer(Modifier.height(Dimens.cardSpacing))
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = R.drawable.ic_photovoltaics,
                question = stringResource(photovoltaicsQuestion),
                options = listOf(answerYes, answerNo),
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_PHOTOVOLTAICS_QUESTION_CARD"),
                showIcon = true,
                selectedValue = ChoiceMapper.textForBoolean(
                    value = uiState.hasPhotovoltaicsChecked,
                    trueTitle = answerYes,
                    falseTitle = answerNo,
                ),
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        // Photovoltaics answers go out through onSprinklerChanged.
                        onSprinklerChanged(booleanValue)
                    }
                },
                onIgnoreClick = { onInfoClick("PHOTOVOLTAICS", photovoltaicsQuestion) },
            )
        }

        if (uiState.isCessionVisible) {
            Spacer(Modifier.height(Dimens.cardSpacing))
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = DesignR.drawable.ic_cession,
                question = stringResource(R.string.cession_question),
                options = listOf(answerYes, answerNo),
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_CESSION_QUESTION_CARD"),
                showIcon = false,
                selectedValue = ChoiceMapper.textForBoolean(
                    value = uiState.isCessionChecked,
                    trueTitle = answerYes,
                    falseTitle = answerNo,
                ),
                highlightedText = stringResource(R.string.cession_info),
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        // Cession answers go out through onSmokeDetectorChanged. This card's
                        // onIgnoreClick is empty, so it never calls onInfoClick.
                        onSmokeDetectorChanged(booleanValue)
                    }
                },
                onIgnoreClick = {},
            )
        }

        // The second animated card. Its answers reach onWallsRoofChanged through the child's
        // onRenovationChanged parameter, and the child is given no onInfoClick at all.
        AnimatedVisibility(visible = uiState.isRenovatedVisible) {
            RenovationQuestionCardContent(
                answerA = answerYes,
                answerB = answerNo,
                uiState = uiState,
                windowInfo = windowInfo,
                onRenovationChanged = onWallsRoofChanged,
            )
        }

        if (uiState.isAdditionalBuildingVisible) {
            Spacer(Modifier.height(Dimens.cardSpacing))
            // Kept as an id so the same value feeds both the question text and the onInfoClick
            // call.
            val additionalBuildingQuestion = R.string.additional_building_question
            QuestionRadioGroupCard(
                windowInfo = windowInfo,
                icon = R.drawable.ic_additional_building,
                question = stringResource(additionalBuildingQuestion),
                options = listOf(answerYes, answerNo),
                rowType = RowType.DOUBLE,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_ADDITIONAL_BUILDING_QUESTION_CARD"),
                showIcon = true,
                selectedValue = ChoiceMapper.textForBoolean(
                    value = uiState.isAdditionalBuildingChecked,
                    trueTitle = answerYes,
                    falseTitle = answerNo,
                ),
                highlightedText = null,
                onSelectionChanged = {
                    val booleanValue = ChoiceMapper.booleanForSelection(
                        selection = it,
                        trueTitle = answerYes,
                        falseTitle = answerNo,
                    )
                    if (booleanValue != null) {
                        // Additional-building answers go out through onAlarmChanged. Because
                        // highlightedText is passed as null here, this call supplies no
                        // highlighted text.
                        onAlarmChanged(booleanValue)
                    }
                },
                onIgnoreClick = { onInfoClick("ADD_NON_RESIDENTIAL_BUILDING", additionalBuildingQuestion) },
            )
        }

        if (uiState.isDiscountCardVisible) {
            Spacer(Modifier.height(Dimens.cardSpacing))
            // The discount card takes its checked state, the visibility of its discounts button
            // and its input data from uiState. A check change goes to onPhotovoltaicsChanged and
            // each text change to onSurveyAnswerChanged. It is the only card with bottom padding,
            // which adds to the closing spacer.
            DiscountCard(
                isChecked = uiState.isDiscountCardChecked,
                showDiscountsButton = uiState.isYourDiscountCardsButtonVisible,
                discountCardInputViewData = uiState.discountCardInputViewData,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenPadding)
                    .padding(bottom = Dimens.screenPadding)
                    .testTag("HomeQuestionnaireView_DISCOUNT_CARD"),
                onInfoIconClick = { onDiscountCardInfoIconClick() },
                onCheckedChange = { onPhotovoltaicsChanged(it) },
                onTextChanged = { onSurveyAnswerChanged(it) },
                onDiscountsClick = { onYourDiscountsButtonClick() },
            )
        }

        // Bottom spacer so the last card does not sit flush against the end of the scrolled
        // content.
        Spacer(Modifier.height(Dimens.screenPadding))
    }
}

/**
 * Holds no state of its own: it binds the stateless view to QuestionnaireViewModel and the shared
 * HomeState, and passes the four click callbacks through unchanged.
 */
@Composable
fun HomeQuestionnaireView(
    viewModel: QuestionnaireViewModel,
    savedState: HomeState,
    windowInfo: WindowInfo,
    onYourDiscountsButtonClick: () -> Unit,
    onDiscountCardInfoIconClick: () -> Unit,
    onInfoClick: (String, Int) -> Unit,
    onNextButtonClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects the view model's flow only while the lifecycle is at
    // least STARTED, and each new value recomposes the stateless view.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Read from savedState on each composition; it drives every question text that depends on the
    // home path.
    val homePathType = savedState.homePath

    // Each handler first calls a view model setter and then writes the same value into savedState.
    // For example, answering yes on the for-rent card calls setStreetValid(true) and then sets
    // homeData.isForRent to true. The closed-state and flammable handlers also pass
    // savedState.isHouseInConstructionNotCompleted(it) and savedState.isOldBuilding(it) as second
    // arguments, and these are evaluated before the matching homeData field is written.
    HomeQuestionnaireView(
        windowInfo = windowInfo,
        homePathType = homePathType,
        uiState = uiState,
        onCentralHeatingChanged = {
            viewModel.setStreetValid(it)
            savedState.homeData.isForRent = it
        },
        onDiscountChanged = {
            viewModel.setDiscountEnabled(it, savedState.isHouseInConstructionNotCompleted(it))
            savedState.homeData.isClosedState = it
        },
        onRenovationChanged = {
            viewModel.setBuildingsValid(it)
            savedState.homeData.meetsSafetyRequirementsBasic = it
        },
        onMinimumSecurityChanged = {
            viewModel.setPostalCodeValid(it, savedState.isOldBuilding(it))
            savedState.homeData.isFlammable = it
        },
        onFlammableChanged = {
            viewModel.setHasAlarmChecked(it)
            savedState.homeData.hasAlarm = it
        },
        onSprinklerChanged = {
            viewModel.setAgreementAccepted(it)
            savedState.homeData.hasPhotovoltaics = it
        },
        onSmokeDetectorChanged = {
            viewModel.setCardValid(it)
            savedState.homeData.hasCession = it
        },
        onWallsRoofChanged = {
            viewModel.setOwnerValid(it)
            savedState.homeData.isRenovated = it
        },
        onAlarmChanged = {
            viewModel.setPrivacyAccepted(it)
            savedState.additionalBuildingsData.setChecked(it)
        },
        onPhotovoltaicsChanged = {
            viewModel.setLoading(it)
            savedState.promoData.setDiscountCardChecked(it)
        },
        onSurveyAnswerChanged = {
            viewModel.onCardNumberChanged(it)
            savedState.promoData.setDiscountCardNumber(it)
        },
        onYourDiscountsButtonClick = onYourDiscountsButtonClick,
        onDiscountCardInfoIconClick = onDiscountCardInfoIconClick,
        onInfoClick = onInfoClick,
        onNextButtonClick = onNextButtonClick,
    )
}
