package pl.jalralin.moje.feature.payments.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import paywall.PaywallSnackbarPresenter
import pt.PaymentViewModel

/** The payment's thank-you pages, which the dashboard opens once the paywall ends. */
val thankYouModule = module {
    single { PaywallSnackbarPresenter() }
    viewModel { PaymentViewModel() }
}
