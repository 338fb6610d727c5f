/*
 * Gson writes each annotated constant as its SerializedName value and reads it back from that
 * value or any alternate. POZ_SOHO and CART have no annotation, so they use their own names.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class PaywallProductCode {
    @SerializedName(value = "PZU_DOM", alternate = ["PZUDom"])
    HOME,
    @SerializedName(value = "PZU_AUTO", alternate = ["PZUMotor"])
    AUTO,
    @SerializedName("PZUVoyager")
    VOYAGER,
    @SerializedName("Pakiet")
    HEALTH_PACKAGE,
    @SerializedName("Wizyta")
    HEALTH_VISIT,
    @SerializedName("Badanie")
    HEALTH_EXAMINATION,
    @SerializedName("PZU_SPORT_ABONAMENT")
    SPORT,
    POZ_SOHO,
    CART
}
