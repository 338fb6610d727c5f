/*
 * Renders a full-screen notice that a module is unavailable: a scrollable, centered column with an
 * optional looping animation, a per-module title, a description giving the weekday and time of the
 * failure, and a clickable contact text, placed above an optional primary button pinned to the
 * bottom. UnavailabilityView decides whether the button appears and hands everything to
 * UnavailabilityLayout, which uses ConstraintLayout to place ScrollableContentView above
 * PrimaryButton. ScrollableContentView maps the module type to a title and an animation, then
 * delegates the description to DescriptionView. Both click callbacks pass straight through
 * unchanged, and the only state held here is the scroll position and the loaded composition.
 */
package feature.unavailability.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import button.ButtonPrimary
import button.ButtonStatus
import button.NextButtonState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import common.R as CommonR
import text.TextBlock
import util.date.DateUtils
import app.module.ModuleType
import scrollbar.verticalScrollbar
import text.LocalizedText
import theme.AppDimens
import app.theme.AppPalette
import app.theme.AppTypography
import unavailability.R
import app.storage.UserDataStorage
import window.WindowInfo
import java.time.LocalDateTime

/**
 * When userDataStorage is null, both safe calls give null and isNullOrEmpty is true, so the button
 * is hidden. For example, SPORT with no parent cards but one child card number shows the button,
 * while HOME never shows it, whatever is stored.
 */
@Composable
fun UnavailabilityView(
    windowInfo: WindowInfo,
    userDataStorage: UserDataStorage?,
    moduleType: ModuleType,
    failureDate: LocalDateTime?,
    onContactButtonClick: () -> Unit = {},
    onPrimaryButtonClick: () -> Unit = {},
) {
    // The primary button is only shown for general and sport modules when the user has any sport cards
    val showPrimaryButton = (moduleType == ModuleType.GENERAL || moduleType == ModuleType.SPORT) &&
            (!userDataStorage?.getChildCardNumbers().isNullOrEmpty() || !userDataStorage?.getParentCardNumbers().isNullOrEmpty())

    UnavailabilityLayout(
        windowInfo = windowInfo,
        moduleType = moduleType,
        failureDate = failureDate,
        showPrimaryButton = showPrimaryButton,
        onContactButtonClick = onContactButtonClick,
        onPrimaryButtonClick = onPrimaryButtonClick,
    )
}

/**
 * The content is linked between the parent top and the button top, so the button claims its height
 * at the bottom and the scrollable content fills the space above it.
 */
@Composable
private fun UnavailabilityLayout(
    windowInfo: WindowInfo,
    moduleType: ModuleType,
    failureDate: LocalDateTime?,
    showPrimaryButton: Boolean,
    onContactButtonClick: () -> Unit = {},
    onPrimaryButtonClick: () -> Unit = {},
) {
    ConstraintLayout(
        modifier = Modifier.background(MaterialTheme.colors.background),
    ) {
        val (content, button) = createRefs()
        ScrollableContentView(
            windowInfo = windowInfo,
            moduleType = moduleType,
            failureDate = failureDate,
            onContactButtonClick = onContactButtonClick,
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking the content bottom to the button top keeps scrolled content from
                    // running under the button. When the button is Gone, ConstraintLayout treats
                    // it as zero-sized at the parent bottom, so the content can use the full
                    // height.
                    bottom.linkTo(button.top)
                    width = Dimension.preferredWrapContent
                    height = Dimension.preferredWrapContent
                }
                .fillMaxSize(),
        )
        PrimaryButton(
            windowInfo = windowInfo,
            modifier = Modifier
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent
                    height = Dimension.preferredWrapContent
                    // Gone, unlike Invisible, removes the button from the layout entirely, so it
                    // takes no space when showPrimaryButton is false.
                    visibility = if (showPrimaryButton) Visibility.Visible else Visibility.Gone
                }
                .fillMaxWidth()
                .padding(
                    start = AppDimens.spacingMedium,
                    end = AppDimens.spacingMedium,
                    bottom = AppDimens.spacingMedium,
                ),
            onPrimaryButtonClick = onPrimaryButtonClick,
        )
    }
}

@Composable
private fun PrimaryButton(
    windowInfo: WindowInfo,
    modifier: Modifier,
    onPrimaryButtonClick: () -> Unit,
) {
    // The state is rebuilt on every composition and is always ENABLED, so this button has no
    // disabled or loading state.
    val primaryButtonState = NextButtonState(status = ButtonStatus.ENABLED)
    val primaryButtonText = LocalizedText.UiTextRef(R.string.unavailability_primary_button)
    ButtonPrimary(
        windowInfo = windowInfo,
        modifier = modifier.testTag("UnavailabilityView_PRIMARY_BUTTON"),
        state = primaryButtonState,
        text = primaryButtonText,
        onClick = onPrimaryButtonClick
    )
}

@Composable
fun ScrollableContentView(
    windowInfo: WindowInfo,
    moduleType: ModuleType,
    failureDate: LocalDateTime?,
    onContactButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same remembered state is passed to both the scrollbar and the scroll modifier, so the
    // bar follows the actual scroll position across recompositions.
    val scrollState = rememberScrollState()
    // Neither this mapping nor the image mapping below has an else branch. A new ModuleType case
    // must therefore be added to both before the code compiles.
    val moduleName = when (moduleType) {
        ModuleType.AUTO -> R.string.unavailability_title_auto
        ModuleType.CLAIMS -> R.string.unavailability_title_claims
        ModuleType.DISCOUNTS -> R.string.unavailability_title_discounts
        ModuleType.GENERAL -> R.string.unavailability_title_general
        ModuleType.HEALTH -> R.string.unavailability_title_health
        ModuleType.HOME -> R.string.unavailability_title_home
        ModuleType.SPORT -> R.string.unavailability_title_sport
        ModuleType.VOYAGER -> R.string.unavailability_title_voyager
    }
    val image = when (moduleType) {
        ModuleType.AUTO -> R.raw.unavailability_auto
        ModuleType.CLAIMS -> R.raw.unavailability_claims
        ModuleType.DISCOUNTS -> R.raw.unavailability_discounts
        ModuleType.GENERAL -> R.raw.unavailability_general
        ModuleType.HOME -> R.raw.unavailability_home
        ModuleType.HEALTH -> R.raw.unavailability_health
        ModuleType.SPORT -> R.raw.unavailability_sport
        ModuleType.VOYAGER -> R.raw.unavailability_voyager
    }
    val isCompact = windowInfo.isCompact
    // The composition loads asynchronously and stays null until it is ready. LottieAnimation draws
    // nothing in the meantime. It is loaded even on compact windows, where the animation is never
    // shown.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(image))
    // Padding is applied after verticalScroll, so it insets the scrolled content rather than the
    // scroll container or the scrollbar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState)
            .padding(horizontal = AppDimens.spacingMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // On compact windows both the animation and its trailing spacer are skipped, so the title
        // becomes the first item.
        if (!isCompact) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .widthIn(min = 0.dp, max = 256.dp)
                    .testTag("UnavailabilityView_ANIMATION"),
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever,
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
        }
        val moduleNameString = stringResource(moduleName)
        val textStyle = AppTypography.headline.copy(
            color = AppPalette.textPrimary,
            textAlign = TextAlign.Center,
        )
        Text(
            text = moduleNameString,
            modifier = Modifier.testTag("UnavailabilityView_TITLE_TEXT"),
            style = textStyle,
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
        DescriptionView(moduleType = moduleType, failureDate = failureDate)
        Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
        val contactButtonText = stringResource(R.string.unavailability_contact_button)
        val buttonTextStyle = AppTypography.label.copy(
            fontSize = AppDimens.fontSizeMedium,
            textAlign = TextAlign.Center,
        )
        // This plain Text acts as the contact button. Because clickable comes before padding, the
        // padding lies inside the tappable area and enlarges the touch target.
        Text(
            text = contactButtonText,
            modifier = Modifier
                .clickable { onContactButtonClick() }
                .padding(AppDimens.spacingMedium)
                .testTag("UnavailabilityView_CONTACT_BUTTON"),
            style = buttonTextStyle,
        )
    }
}

/**
 * Renders nothing at all when failureDate is null, so the title is followed only by the two
 * spacers and the contact text.
 */
@Composable
private fun DescriptionView(
    moduleType: ModuleType,
    failureDate: LocalDateTime?
) {
    failureDate?.let { date ->
        val daysOfWeek = stringArrayResource(CommonR.array.days_of_week)
        // java.time's dayOfWeek.value runs from 1 for Monday to 7 for Sunday. Wednesday, value 3,
        // therefore reads index 2. The resource array must have seven entries in Monday-first
        // order, or the lookup is wrong or out of range.
        val dayOfWeek = daysOfWeek[date.dayOfWeek.value - 1] //countimg from 0 - monday
        val formattedFailureDate = DateUtils.formatTime(date)
        // GENERAL gets its own wording, and every other module shares a single description string.
        val stringRes = when (moduleType) {
            ModuleType.GENERAL ->  R.string.unavailability_description_general
            else ->  R.string.unavailability_description
        }
        // Both description strings receive the weekday name as the first format argument and the
        // formatted time as the second, so their placeholders must follow that order.
        val description = stringResource(stringRes, dayOfWeek, formattedFailureDate)
        TextBlock(
            modifier = Modifier.testTag("UnavailabilityView_DESCRIPTION_TEXT"),
            text = description,
            style = AppTypography.body,
            textAlign = TextAlign.Center,
        )
    }
}
