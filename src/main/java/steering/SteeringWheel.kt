package steering

import androidx.annotation.Keep

/** What the backend sends for a steering wheel; the constants are the ones the app reads. */
@Keep
enum class SteeringWheel { LEFT, RIGHT }
