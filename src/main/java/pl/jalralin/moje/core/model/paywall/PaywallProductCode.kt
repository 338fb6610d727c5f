package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep
import serialization.ApiFieldName

@Keep
enum class PaywallProductCode {
    /**
     * HOME and AUTO each list two spellings, a value and an alternate, so both strings are tied to
     * one constant.
     */
    @ApiFieldName(value = "PZU_DOM", alternate = ["PZUDom"])
    HOME,
    @ApiFieldName(value = "PZU_AUTO", alternate = ["PZUMotor"])
    AUTO,
    @ApiFieldName("PZUVoyager")
    VOYAGER,
    @ApiFieldName("Pakiet")
    HEALTH_PACKAGE,
    @ApiFieldName("Wizyta")
    HEALTH_VISIT,
    @ApiFieldName("Badanie")
    HEALTH_EXAMINATION,
    @ApiFieldName("PZU_SPORT_ABONAMENT")
    SPORT,
    POZ_SOHO,
    CART
}
