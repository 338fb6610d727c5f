/*
 * Builds the About screen in Compose from two overloads of AboutView. The stateful overload reads
 * the Android context and remembers three callbacks that open web pages through
 * IntentHelper.openWebsite. It then passes them, with the caller's own callbacks, to the stateless
 * overload. That overload stacks a scrollable column of link rows above a version line pinned to
 * the bottom, and uses the screen type to decide which rows appear. Each row is a private wrapper
 * around LinkWithIcon with the same item padding and a test tag built from TAG_BASE.
 */
package about.view

import android.content.Context
import app.arguments.LicensesScreenType
import app.intent.IntentHelper
import app.theme.Dimens
import app.theme.AppColors
import app.util6.StableWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import resources.ButtonDrawables
import resources.StringResources
import aboutres.AboutIcons
import aboutres.AboutTexts
import link.LinkWithIcon
import scrollbar.verticalScrollbar

/**
 * Every row wrapper follows this shape; only the icon, the text resource and the tag suffix
 * differ, so this tag resolves to AboutView_PRIVACY_POLICY_ITEM.
 */
@Composable
private fun PrivacyPolicyItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = AboutIcons.privacyPolicy,
        text = stringResource(AboutTexts.privacyPolicyItemTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_PRIVACY_POLICY_ITEM")
    )

/**
 * The title comes from the shared StringResources settings-screen title, not from AboutTexts like
 * the other rows.
 */
@Composable
private fun PrivacySettingsItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = AboutIcons.privacySettings,
        text = stringResource(StringResources.settingsScreenTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_PRIVACY_SETTINGS_ITEM")
    )

@Composable
private fun AccountDeleteItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = AboutIcons.delete,
        text = stringResource(AboutTexts.accountDeleteItemTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_ACCOUNT_DELETE_ITEM")
    )

@Composable
private fun AppSecurityItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = AboutIcons.security,
        text = stringResource(AboutTexts.appSecurityItemTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_APP_SECURITY_ITEM")
    )

@Composable
private fun LicensesItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = AboutIcons.licenses,
        text = stringResource(AboutTexts.licensesItemTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_LICENSES_ITEM")
    )

/**
 * Unlike the other rows, the icon is taken from ButtonDrawables rather than AboutIcons.
 */
@Composable
private fun RateUsItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = ButtonDrawables.rateUsItem,
        text = stringResource(AboutTexts.rateUsItemTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_RATE_US_ITEM")
    )

@Composable
private fun UnpairItem(onClick: () -> Unit) =
    LinkWithIcon(
        icon = AboutIcons.unpair,
        text = stringResource(AboutTexts.unpairItemTitleId),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding)
            .testTag(tag = "${TAG_BASE}_UNPAIR_ITEM")
    )

/**
 * The version string resource is formatted with versionName and versionCode as its two arguments.
 * Horizontal content padding is appended after the caller's modifier chain, so the alignment and
 * top padding that AboutView supplies are applied first.
 */
@Composable
fun VersionInfoView(
    versionName: String,
    versionCode: String,
    modifier: Modifier = Modifier
) =
    Text(
        text = stringResource(AboutTexts.version, versionName, versionCode),
        modifier = modifier.padding(horizontal = Dimens.contentPadding),
        color = AppColors.checkedFillColor
    )

/**
 * Every row's test tag starts with this value followed by an underscore; changing it changes all
 * of them.
 */
private const val TAG_BASE = "AboutView"

// region initial
@Composable
fun AboutView(
    externalNavigator: IntentHelper,
    screenType: LicensesScreenType,
    versionName: String,
    versionCode: String,
    onPrivacySettingsClick: () -> Unit,
    onLicensesClick: () -> Unit,
    onRateUsClick: () -> Unit,
    onUnpairClick: () -> Unit
) {
    // The context is wrapped so it can serve as a remember key; the lambdas below read
    // context.value only when they are invoked.
    val context = StableWrapper(LocalContext.current)
    // Remembering keeps the same lambda instance across recompositions until externalNavigator or
    // the wrapped context changes, so the stateless AboutView is not handed a new function on
    // every pass.
    val onPrivacyPolicyClick = remember(externalNavigator, context) {
        { openPrivacyPolicyPage(externalNavigator, context.value) }
    }
    val onAppInfoClick = remember(externalNavigator, context) {
        { openAppInfoPage(externalNavigator, context.value) }
    }
    val onMobileAppClick = remember(externalNavigator, context) {
        { openMobileAppPage(externalNavigator, context.value) }
    }
    // The names do not match one-to-one: the app-info opener drives the app security row, and the
    // mobile-app opener drives the account delete row.
    AboutView(
        screenType = screenType,
        versionName = versionName,
        versionCode = versionCode,
        onPrivacySettingsClick = onPrivacySettingsClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        onAppSecurityClick = onAppInfoClick,
        onLicensesClick = onLicensesClick,
        onAccountDeleteClick = onMobileAppClick,
        onRateUsClick = onRateUsClick,
        onUnpairClick = onUnpairClick
    )
}
// endregion


@Composable
fun AboutView(
    screenType: LicensesScreenType,
    versionName: String,
    versionCode: String,
    onPrivacySettingsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onAppSecurityClick: () -> Unit,
    onLicensesClick: () -> Unit,
    onAccountDeleteClick: () -> Unit,
    onRateUsClick: () -> Unit,
    onUnpairClick: () -> Unit
) {
    // White full-width container; the content and version refs below position the two columns
    // relative to each other.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().background(AppColors.whiteColor)) {
        // The same state feeds both verticalScrollbar and verticalScroll, so the scrollbar
        // reflects the column's actual scroll position.
        val scrollState = rememberScrollState()
        val (content, version) = createRefs()
        // Scrollable list of items filling the space above the version info pinned to the bottom
        Column(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Bottom is tied to the version block's top, and both dimensions fill the
                    // constraints. The column therefore takes exactly the space left above the
                    // version line and scrolls when its rows are taller than that space.
                    bottom.linkTo(version.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .verticalScrollbar(scrollState)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top
        ) {
            // The spacer sits inside the scrolled content, so it scrolls away with the rows.
            Spacer(modifier = Modifier.height(Dimens.topSpacing))
            // HOME shows seven rows: privacy settings, privacy policy, app security, licenses,
            // account delete, rate us and unpair. Any other screen type shows only the middle
            // three.
            if (screenType == LicensesScreenType.HOME) {
                PrivacySettingsItem(onPrivacySettingsClick)
            }
            PrivacyPolicyItem(onPrivacyPolicyClick)
            AppSecurityItem(onAppSecurityClick)
            LicensesItem(onLicensesClick)
            // The same check is repeated here rather than merged with the one above, so the
            // HOME-only rows keep their place after licenses.
            if (screenType == LicensesScreenType.HOME) {
                AccountDeleteItem(onAccountDeleteClick)
                RateUsItem(onRateUsClick)
                UnpairItem(onUnpairClick)
            }
        }
        // No top constraint is set, so this column wraps its content height and stays pinned to
        // the parent bottom.
        Column(
            modifier = Modifier
                .constrainAs(version) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(bottom = Dimens.contentPadding)
        ) {
            // Centered inside the column, with extra top padding separating it from the list
            // above.
            VersionInfoView(
                versionName,
                versionCode,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Dimens.versionTopPadding)
            )
        }
    }
}

// region callbacks
private fun openMobileAppPage(externalNavigator: IntentHelper, context: Context) {
    // Backs the account delete row; like the two openers below, it forwards the caller's context
    // to openWebsite.
    externalNavigator.openWebsite("https://www.insurer.example/app#aplikacjamobilna", context)
}

private fun openAppInfoPage(externalNavigator: IntentHelper, context: Context) {
    // Backs the app security row.
    externalNavigator.openWebsite("https://www.insurer.example/aplikacjamobilna", context)
}

private fun openPrivacyPolicyPage(externalNavigator: IntentHelper, context: Context) {
    // Backs the privacy policy row.
    externalNavigator.openWebsite("https://www.insurer.example/polityka-prywatnosci", context)
}
// endregion
