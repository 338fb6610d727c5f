/*
 * Loads user statements for a pairing process and exposes them as LiveData. loadStatements starts
 * a background collection from the interactor. handleResponse filters every emitted response and
 * posts the result to statementsData.
 */
package app.ixtebex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.pairing.PairType
import app.statements2.StatementsInteractor
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.core.model.statement.UserStatement
import pl.jalralin.moje.network.model.statement.UserStatementsResponse

class StatementsViewModel(private val statementsInteractor: StatementsInteractor, dispatcher: CoroutinesDispatcherProvider) : BaseViewModel(dispatcher) {
    /**
     * It is written only through postValue because updates arrive from a background coroutine.
     */
    private var statementsData = MutableLiveData<Collection<UserStatement>>()

    fun getStatements(): LiveData<Collection<UserStatement>> = statementsData

    fun loadStatements(process: PairType) {
        launchBackground {
            statementsInteractor.observeProcessByName(process).collectWith { response ->
                handleResponse(response, process)
            }
        }
    }

    private fun handleResponse(response: UserStatementsResponse, process: PairType) {
        when (process) {
            PairType.PAIR_INPZU -> {
                // A null statement list becomes empty, so an empty collection is posted rather
                // than nothing.
                statementsData.postValue(response.statements.orEmpty().filter { statement ->
                    statement.pakContentId == "ZGODA_PAROWANIE_KONT_mojePZU_inPZU"
                })
            }
            // Keeps statements matching either of two ids. Any other PairType posts nothing and
            // leaves the previous value in place.
            PairType.PAIR_SOCOFE -> {
                statementsData.postValue(response.statements.orEmpty().filter { statement ->
                    statement.pakContentId == "ZGODA_PAROWANIE_KONT_mojePZU_nOFE" ||
                            statement.pakContentId == "ZGODA_UDOST_DANYCH_TAJ_ZAW"
                })
            }
            else -> {}
        }
    }
}
