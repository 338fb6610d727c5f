package app.fenrero

/**
 * What an ad spot's web view reports about its spot: a click, a link it opened, its page loaded,
 * and each URL its page asks to load, which opens as the spot's link.
 */
interface SpotWebViewListener {
    fun onSpotClick(spotId: String)

    fun onSpotLinkOpened(spotId: String, url: String)

    fun onSpotPageLoaded(spotId: String) {}

    fun onSpotUrlLoading(spotId: String, url: String) = onSpotLinkOpened(spotId, url)
}
