package laboratory

import androidx.annotation.Keep

/** What the backend sends for a laboratory tag; the constants are the ones the app reads. */
@Keep
enum class LaboratoryTag {
    OWNFACILITY
}
