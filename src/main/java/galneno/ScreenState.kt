/*
 * Models what a picker screen shows: loading, error or success, each tagged with the screen it
 * belongs to.
 */
package galneno

import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse

sealed class ScreenState {
    abstract val screenType: ScreenType

    /**
     * The collectors fill only the response that matches screenType and leave the other one null.
     */
    data class Success(
        override val screenType: ScreenType,
        val pickerResponse: VehiclePickerResponse? = null,
        val detailsResponse: List<*>? = null
    ) : ScreenState()

    data class Error(override val screenType: ScreenType) : ScreenState()

    data class Loading(override val screenType: ScreenType) : ScreenState()
}
