package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2
import qj.r_2

@Keep
data class AdvertisementList(
        @c_2("ads")
        val advertisements: List<Advertisement>,
) {
    /**
     * Computed on every read; not a constructor property, so it is excluded from equals, hashCode
     * and copy.
     */
    val mainAdvertisement: Advertisement
        get() = r_2.g0(advertisements)
}
