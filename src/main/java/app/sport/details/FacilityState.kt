/*
 * Models the facility details screen state as either still loading or holding a successful details
 * result.
 */
package app.sport.details

import dalvotix.SportDetailsInteractor

sealed class FacilityState {
    data object Loading : FacilityState()
    data class Success(val data: SportDetailsInteractor.DetailsResult.Success) : FacilityState()
}
