/*
 * Turns each DashboardCardTag into the drawable, description and title resource IDs that
 * DashboardItem.DashboardCard reads when it is built and in getTitle.
 */
package pl.jalralin.moje.models

import pl.jalralin.moje.R

/**
 * Each when expression covers every tag with no else branch, so adding a tag stops compilation
 * until every mapper handles it.
 */
internal fun mapTagToIconRes(tile: DashboardCardTag) = when (tile) {
    DashboardCardTag.PRODUCTS -> { R.drawable.ic_tarcza_w_kolku }
    DashboardCardTag.DAMAGES -> { R.drawable.ic_auta_zderzenie }
    DashboardCardTag.BUY_ONLINE -> { R.drawable.ic_basket }
    DashboardCardTag.DISCOUNTS -> { R.drawable.ic_percentage }
    DashboardCardTag.OFFERS -> { R.drawable.ic_teczka }
}

internal fun mapTagToDescription(dashboardCardTag: DashboardCardTag) = when (dashboardCardTag) {
    DashboardCardTag.PRODUCTS -> { R.string.products_description }
    DashboardCardTag.DAMAGES -> { R.string.damages_description }
    DashboardCardTag.BUY_ONLINE -> { R.string.buy_online_description }
    // DISCOUNTS has no description of its own and points at the empty_string resource.
    DashboardCardTag.DISCOUNTS -> { R.string.empty_string }
    DashboardCardTag.OFFERS -> { R.string.offers_description }
}

internal fun mapTagToTitle(dashboardCardTag: DashboardCardTag) = when (dashboardCardTag) {
    DashboardCardTag.PRODUCTS -> { R.string.products }
    DashboardCardTag.DAMAGES -> { R.string.damages }
    DashboardCardTag.BUY_ONLINE -> { R.string.buy_online }
    DashboardCardTag.DISCOUNTS -> { R.string.offers_for_you }
    DashboardCardTag.OFFERS -> { R.string.offers }
}
