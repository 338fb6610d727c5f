package ConditionCodes

import androidx.annotation.Keep

/** What the backend sends for a fuel type; the constants are the ones the app reads. */
@Keep
enum class FuelType { PETROL, DIESEL, LPG, ELECTRIC }
