package module

import androidx.annotation.Keep

/** What the backend sends for a module type; the constants are the ones the app reads. */
@Keep
enum class ModuleType {
    AUTO,
    CLAIMS,
    DISCOUNTS,
    GENERAL,
    HEALTH,
    HOME,
    SPORT,
    VOYAGER
}
