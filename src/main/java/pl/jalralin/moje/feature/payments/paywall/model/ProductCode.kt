/*
 * Product codes whose JSON form under Gson is the SerializedName string rather than the constant
 * name.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ProductCode {
    @SerializedName("PZU_DOM")
    HOME,

    @SerializedName("PZU_AUTO")
    AUTO,

    @SerializedName("PZUVoyager")
    VOYAGER,

    @SerializedName("Pakiet")
    HEALTH_PACKAGE,

    @SerializedName("Wizyta")
    HEALTH_VISIT,

    @SerializedName("Badanie")
    HEALTH_EXAMINATION,
    /**
     * CART is the only constant without a SerializedName value.
     */
    CART,
}
