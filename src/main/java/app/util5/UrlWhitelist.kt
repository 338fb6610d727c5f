package app.util5

/** Address prefixes that always open outside the app (the app stores), never in its web view. */
object UrlWhitelist {
    fun getPrefixes(): List<String> = listOf("https://play.google.com/", "market://", "https://appgallery.huawei.com/")
}
