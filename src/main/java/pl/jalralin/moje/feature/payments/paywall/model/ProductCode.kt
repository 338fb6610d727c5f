package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep
import mc.c_2

@Keep
enum class ProductCode {
    @c_2("PZU_DOM")
    HOME,

    @c_2("PZU_AUTO")
    AUTO,

    @c_2("PZUVoyager")
    VOYAGER,

    @c_2("Pakiet")
    HEALTH_PACKAGE,

    @c_2("Wizyta")
    HEALTH_VISIT,

    @c_2("Badanie")
    HEALTH_EXAMINATION,
    /**
     * CART is the only constant without a c_2 value.
     */
    CART,
}
