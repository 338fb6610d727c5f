/*
 * Lists contract types, and VISIT is the only constant.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
enum class MedicalContractType { VISIT }
