/*
 * Publishes company view data as a state flow that starts at null. A load hands the arguments'
 * statement and companies to the use case, runs the use case's flow upstream on IO and stores each
 * emitted value. The lambda passed to catchAndLogWith sets the value back to null.
 */
package quotation.company

import pl.jalralin.moje.core.model.statement.StatementCompany
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.catchAndLogWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import quotation.args.QuotationCompanyArguments
import quotation.text.CreateStatementCompaniesUseCase

class QuotationCompanyViewModel(
   dispatcher: CoroutinesDispatcherProvider,
   private val createQuotationCompanyViewDataUseCase: CreateStatementCompaniesUseCase
) : BaseViewModel(dispatcher) {
   /**
    * Null stands both for "not loaded yet" and for the value the catch lambda writes.
    */
   private val viewDataFlow = MutableStateFlow<QuotationCompanyViewData?>(null)

   val viewData: StateFlow<QuotationCompanyViewData?>
      get() = viewDataFlow

   fun loadQuotationCompanyViewData(
      arguments: QuotationCompanyArguments
   ) : Job = launchBackground {
       // filterIsInstance keeps only the StatementCompany elements, and a null companies list is
       // passed on as null.
       createQuotationCompanyViewDataUseCase
          .buildStatementCompaniesFlow(arguments.withdrawalStatement, arguments.companies?.filterIsInstance<StatementCompany>())
          .flowOn(Dispatchers.IO)
          .catchAndLogWith { viewDataFlow.value = null }
          .collect { viewData -> viewDataFlow.value = viewData }
   }

}
