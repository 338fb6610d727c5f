package app.sport.details

import dalvotix.DalvoTixInteractor

/**
 * There is no error case; loadFacility reports errors through stateData.
 */
sealed class FacilityState {
    data object Loading : FacilityState()
    data class Success(val data: DalvoTixInteractor.DetailsResult.Success) : FacilityState()
}
