package floor

import androidx.annotation.Keep

/** What the backend sends for a floor type; the constants are the ones the app reads. */
@Keep
enum class FloorType
