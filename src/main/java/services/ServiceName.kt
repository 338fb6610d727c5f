package services

import androidx.annotation.Keep

/** What the backend sends for a service name; the constants are the ones the app reads. */
@Keep
enum class ServiceName {
    IDREPO,
    SOCOFE_INPZU
}
