package style

import app.theme.AppColors

/** How a recommended variant's page is marked: a band in the accent colour over its top. */
object RecommendedStyle {
    val bandColor = AppColors.accent
}
