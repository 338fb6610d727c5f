/*
 * Builds the contact screen as one scrolling Compose column of tappable contact entries and turns
 * each tap into an external action through IntentHelper. contactScreen is the entry point: it
 * captures the current Context and passes one lambda per entry into contactLayout. contactLayout
 * picks which items to show from the HomeNavigationTarget value, and the private item functions
 * render them. When an entry is tapped, its action helper builds the right phone, SMS, mail, web
 * or view request. UNAVAILABILITY is the only value that changes the layout, adding three top
 * cards, a different second hotline and a portal entry.
 */
package contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.arguments.HomeNavigationTarget
import app.intent.IntentHelper
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import scrollbar.verticalScrollbar
import app.util6.StableWrapper
import app.util3.stripWhitespace
import link.LinkWithIcon

/**
 * Despite its name, this value is used as the vertical padding around each ContactCardItem, not as
 * a card size.
 */
private val cardHeight: Dp = Dimens.cardHeight

/**
 * Used as the horizontal padding around each card, and also as the start indent of the hotline
 * pricing caption.
 */
private val cardWidth: Dp = Dimens.cardWidth

/**
 * Stateless layout: it only wires the given callbacks to items, so it can be previewed or tested
 * without an IntentHelper. The list order is fixed. On UNAVAILABILITY the order is a spacer, the
 * three cards, the common list and then the portal entry; on any other target only the common list
 * is shown.
 */
@Composable
internal fun contactLayout(
    screenType: HomeNavigationTarget,
    onClaimClick: () -> Unit,
    onHotlineCallClick: (String) -> Unit,
    onHotlineSmsClick: (String) -> Unit,
    onFindAgentClick: () -> Unit,
    onOrderContactClick: () -> Unit,
    onMailClick: () -> Unit,
    onMessengerClick: () -> Unit,
    inPZUClick: () -> Unit
) {
    // The same ScrollState feeds both verticalScrollbar and verticalScroll, so the drawn scrollbar
    // tracks the real scroll offset.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(AppColors.whiteColor)
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the UNAVAILABILITY target gets the leading card block; every other target starts
        // directly with the section spacer.
        if (screenType == HomeNavigationTarget.UNAVAILABILITY) {
            Spacer(
                Modifier
                    .height(height = Dimens.cardHeight)
            )
            // The health and SMS cards take the same phone and SMS callbacks as the common hotline
            // list, so they share the same whitespace stripping before the request is sent.
            healthCardItem(onHotlineCallClick)
            claimCardItem(onClaimClick)
            smsCardItem(onHotlineSmsClick)
        }
        Spacer(
            Modifier
                .height(height = Dimens.sectionSpacing)
        )
        hotlineItem(screenType, onHotlineCallClick)
        findAgentItem(onFindAgentClick)
        orderCallItem(onOrderContactClick)
        mailItem(onMailClick)
        messengerItem(onMessengerClick)
        // The portal entry is added only for UNAVAILABILITY, mirroring the top card block.
        if (screenType == HomeNavigationTarget.UNAVAILABILITY) {
            customerPortalItem(inPZUClick)
        }
    }
}

/**
 * Entry point that binds every entry to an IntentHelper call, except order-contact, which is
 * passed straight back to the caller.
 */
@Composable
internal fun contactScreen(
    externalNavigator: IntentHelper,
    screenType: HomeNavigationTarget,
    onOrderContactClick: () -> Unit
) {
    // Wrapped so the click lambdas can be remembered against a stable key
    val ctx = StableWrapper(LocalContext.current)
    // Each lambda reads ctx.value when the tap happens, not when the screen is composed.
    contactLayout(
        screenType = screenType,
        onClaimClick = { openClaimPage(externalNavigator, ctx.value) },
        onHotlineCallClick = { phone -> dialPhone(externalNavigator, phone, ctx.value) },
        onHotlineSmsClick = { sms -> sendSms(externalNavigator, sms, ctx.value) },
        onFindAgentClick = { openFindAgentPage(externalNavigator, ctx.value) },
        onOrderContactClick = { onOrderContactClick() },
        onMailClick = { composeMail(externalNavigator, ctx.value) },
        onMessengerClick = { openMessenger(externalNavigator, ctx.value) },
        inPZUClick = { openCustomerPortalPage(externalNavigator, ctx.value) })
}

@Composable
private fun findAgentItem(onClick: () -> Unit) {
    LinkWithIcon(
        icon = R.drawable.button_find_agent,
        text = stringResource(R.string.button_find_agent),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
            .testTag("contact_find_agent_item")
    )
}

/**
 * The same number string is used for both the label and the tap callback, so the shown number and
 * the dialed number cannot drift apart.
 */
@Composable
private fun healthCardItem(onClick: (String) -> Unit) {
    val phoneNumber = "800 000 001"
    ContactCardItem(
        iconRes = R.drawable.button_assistance,
        text = stringResource(
            R.string.button_assistance,
            phoneNumber
        ),
        description = stringResource(R.string.claim_prices),
        onClick = { onClick(phoneNumber) },
        modifier = Modifier
            .padding(horizontal = cardWidth, vertical = cardHeight)
            .testTag("contact_claim_card_item")
    )
}

/**
 * Renders two hotline links and a pricing caption. The first link does not depend on screenType.
 * The second link's text, icon, test tag and dialed number all switch on UNAVAILABILITY, and each
 * of these must be changed together.
 */
@Composable
private fun hotlineItem(screenType: HomeNavigationTarget, onClick: (String) -> Unit) {
    Column {
        LinkWithIcon(
            icon = R.drawable.button_123,
            text = stringResource(R.string.button_123, "800 000 002"),
            onClick = { onClick("800 000 002") },
            modifier = Modifier
                .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
                .testTag("contact_hotline_primary_item")
        )
        // The title number must match what invokeHotlinePhone dials. On UNAVAILABILITY the title
        // embeds its first number argument, and otherwise the second.
        val title =
            when {
                screenType == HomeNavigationTarget.UNAVAILABILITY -> stringResource(R.string.type_my_menu_sport, "22 000 00 03")
                else -> stringResource(R.string.button_123, "22 000 00 04")
            }
        // The onClick below passes both numbers, and the choice between them is made at tap time
        // by invokeHotlinePhone.
        LinkWithIcon(
            icon =
            when {
                screenType == HomeNavigationTarget.UNAVAILABILITY -> R.drawable.type_my_menu_leisure
                else -> R.drawable.button_123_2
            },
            text = title,
            onClick = { invokeHotlinePhone(screenType, onClick, "22 000 00 03", "22 000 00 04") },
            modifier = Modifier
                .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
                .testTag(
                    when {
                        screenType == HomeNavigationTarget.UNAVAILABILITY -> "contact_hotline_pzu_sport_item"
                        else -> "contact_hotline_secondary_item"
                    }
                )
        )
        // The caption sits in its own padded row, indented by cardWidth so it lines up under the
        // link text instead of the icon.
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.height(height = Dimens.smallSpacing))
            Text(
                text = stringResource(R.string.claim_prices),
                modifier = Modifier.padding(start = Dimens.cardWidth).testTag("contact_hotline_pricing_text"),
                style = AppTypography.caption.copy(color = AppColors.textSecondary)
            )
        }
    }
}

// On the unavailability screen the secondary hotline entry dials the first number
private fun invokeHotlinePhone(
    screenType: HomeNavigationTarget,
    onClick: (String) -> Unit,
    primary: String,
    secondary: String
) {
    // Example: with UNAVAILABILITY the call receives the number passed as primary, which is the
    // one in that screen's title. Any other target receives secondary, which matches the default
    // title.
    when {
        screenType == HomeNavigationTarget.UNAVAILABILITY -> {
            onClick(primary)
        }

        else -> {
            onClick(secondary)
        }
    }
}

@Composable
private fun customerPortalItem(onClick: () -> Unit) {
    LinkWithIcon(
        icon = R.drawable.button_online_portal,
        text = stringResource(R.string.button_online_portal),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
            .testTag("contact_in_pzu_item")
    )
}

@Composable
private fun mailItem(onClick: () -> Unit) {
    // The label is a literal, not a string resource, so it must be kept equal to the address in
    // composeMail by hand.
    LinkWithIcon(
        icon = R.drawable.button_mail,
        text = "contact@insurer.example",
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
            .testTag("contact_mail_item")
    )
}

@Composable
private fun messengerItem(onClick: () -> Unit) {
    LinkWithIcon(
        icon = R.drawable.button_messenger,
        text = stringResource(R.string.button_messenger),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
            .testTag("contact_messenger_item")
    )
}

@Composable
private fun orderCallItem(onClick: () -> Unit) {
    LinkWithIcon(
        icon = R.drawable.button_order_call,
        text = stringResource(R.string.button_order_call),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Dimens.itemPaddingHorizontal, vertical = Dimens.itemPaddingVertical)
            .testTag("contact_order_contact_item")
    )
}

/**
 * The short code goes both into the label and into the SMS callback, which strips whitespace
 * before sending.
 */
@Composable
private fun smsCardItem(onClick: (String) -> Unit) {
    val phoneNumber = "4000"
    ContactCardItem(
        iconRes = R.drawable.button_message,
        text = stringResource(R.string.button_sms, phoneNumber),
        onClick = { onClick(phoneNumber) },
        modifier = Modifier
            .padding(horizontal = cardWidth, vertical = cardHeight)
            .testTag("contact_hotline_sms_card_item")
    )
}

/**
 * Claim link target. The same address is shown, without its scheme, by claimCardItem, so the two
 * must change together.
 */
private fun openClaimPage(navigator: IntentHelper, ctx: Context) =
    navigator.openWebsite("https://claims.insurer.example", ctx)

private fun openFindAgentPage(navigator: IntentHelper, ctx: Context) =
    navigator.openWebsite("https://www.insurer.example/contact/find-agent", ctx)

/**
 * Numbers are kept in spaced form for display, and stripWhitespace is applied only here, just
 * before the dial request.
 */
private fun dialPhone(navigator: IntentHelper, phone: String, ctx: Context) =
    navigator.dialPhone(phone.stripWhitespace(), ctx)

/**
 * Sends an empty message body, so the SMS app opens with only the recipient filled in.
 */
private fun sendSms(navigator: IntentHelper, phone: String, ctx: Context) =
    navigator.sendSms(phone.stripWhitespace(), "", ctx)

private fun openCustomerPortalPage(navigator: IntentHelper, ctx: Context) =
    navigator.openWebsite("https://portal.insurer.example", ctx)

private fun composeMail(navigator: IntentHelper, ctx: Context) =
    navigator.sendEmail("contact@insurer.example", ctx)

/**
 * Unlike the other web links, this one builds a raw ACTION_VIEW intent and hands it to
 * startIntentSafely instead of using openWebsite.
 */
private fun openMessenger(navigator: IntentHelper, ctx: Context) =
    navigator.startIntentSafely(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.messenger.com/t/insurergroup/")),
        ctx
    )

@Composable
private fun claimCardItem(onClick: () -> Unit) {
    ContactCardItem(
        iconRes = R.drawable.button_pzu_claim_form,
        text = stringResource(
            R.string.claim_online,
            "https://claims.insurer.example".replace("https://", "")
        ),
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = cardWidth, vertical = cardHeight)
            .testTag("contact_claim_card_item")
    )
}
