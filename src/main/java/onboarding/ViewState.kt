/*
 * States the onboarding fragment renders. RegularState carries whether the document was
 * downloaded, ErrorViewState picks the checkbox error to show and defaults to None, and three
 * objects mark navigation and loading.
 */
package onboarding

sealed class ViewState {
    data class RegularState(val isDocDownloaded: Boolean) : ViewState()
    data class ErrorViewState(val errorType: ButtonErrorType = ButtonErrorType.None) : ViewState()
    data object GoNextStep : ViewState()
    data object ButtonLoading : ViewState()
    data object FullScreenLoading : ViewState()

    sealed class ButtonErrorType {
        data object Required : ButtonErrorType()
        data object AdditionalInfoNotFulfilled: ButtonErrorType()
        data object None: ButtonErrorType()
    }
}
