package agreement

import androidx.annotation.Keep

/** What the backend sends for a agreement decision; the constants are the ones the app reads. */
@Keep
enum class AgreementDecision { AGREED, DECLINED }
