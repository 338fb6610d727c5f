/*
 * Declares the Koin module that wires quotation use cases and view models. Each get() resolves a
 * constructor argument from the Koin graph, so every requested type must be registered in a loaded
 * module.
 */
package app.koin3

import app.statements.CustomizeViewModel
import app.validation3.EmailValidator
import app.ui.compose.QuotationDistributorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import quotation.company.QuotationCompanyViewModel
import quotation.save.ProcessStatementViewModel
import quotation.text.CreateAttendantStringUseCase
import quotation.text.CreateQuotationAttendantUseCase
import quotation.text.CreateQuotationCompaniesStringUseCase
import quotation.text.CreateStatementCompaniesUseCase

val appModule = module {
	// factory builds a new instance for each injection instead of sharing one.
	factory { CreateStatementCompaniesUseCase(get()) }

	factory { CreateQuotationCompaniesStringUseCase() }

	viewModel {
		QuotationCompanyViewModel(
			get(),
			get(),
		)
	}

	factory { CreateQuotationAttendantUseCase(get()) }

	factory { CreateAttendantStringUseCase() }

	viewModel {
		QuotationDistributorViewModel(
			get(),
			get(),
		)
	}

	// EmailValidator is constructed directly here, not resolved from the graph.
	viewModel {
		ProcessStatementViewModel(
			get(),
			EmailValidator(),
		)
	}

	viewModel { CustomizeViewModel(dispatcher = get()) }
}
