/*
 * Wraps an optional list of app links, which stays null when absent.
 */
package pl.jalralin.moje.network.model.settings.links

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.applinks.AppLinkItem

@Keep
data class AppLinksResponse(
  val links: List<AppLinkItem>? = null
)
