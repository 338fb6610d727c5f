package types

import androidx.annotation.Keep

/** What the backend sends for a deep link key; the constants are the ones the app reads. */
@Keep
enum class DeepLinkKey {
    WEB_GET,
    WWW
}
