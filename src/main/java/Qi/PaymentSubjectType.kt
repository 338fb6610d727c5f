package Qi

import androidx.annotation.Keep

/** What the backend sends for a payment subject type; the constants are the ones the app reads. */
@Keep
enum class PaymentSubjectType { VISIT }
