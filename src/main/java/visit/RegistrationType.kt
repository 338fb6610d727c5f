package visit

import androidx.annotation.Keep

/** What the backend sends for a registration type; the constants are the ones the app reads. */
@Keep
enum class RegistrationType { ONLINE, CONSULTANT }
