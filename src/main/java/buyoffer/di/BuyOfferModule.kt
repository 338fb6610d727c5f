package buyoffer.di

import app.buyoffer.carousel.BuyOfferVariantMapper
import app.buyoffer.carousel.BuyOfferVariantsViewModel
import app.coverage.BuyOfferVariantCustomizeViewModel
import app.installments.AutoPaymentPlanViewModel
import buyoffer.BuyOfferItemFactory
import buyoffer.CoverageSectionUseCase
import buyoffer.customize.CoverageValidator
import buyoffer.customize.CreateBuyOfferVariantCustomizeUseCase
import calraro.PaymentPlanInstallmentsUseCase
import ixrano.BuyOfferViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import paymentplan.GetAutoPaymentPlanInstallmentsUseCase
import paymentplan.PutAutoPaymentPlanBillingDayUseCase
import pl.jalralin.moje.feature.auto.paymentplans.PaymentPlanViewModel

/** The buy-offer end that the motor and home flows share: variants, customising, summaries, payment plans (the statements' and saving's view models stand in app.koin3). */
val buyOfferModule = module {
    factory { BuyOfferVariantMapper() }
    factory { BuyOfferItemFactory() }
    factory { CoverageSectionUseCase() }
    factory { CreateBuyOfferVariantCustomizeUseCase() }
    factory { CoverageValidator() }
    factory { GetAutoPaymentPlanInstallmentsUseCase(get()) }
    factory { PutAutoPaymentPlanBillingDayUseCase(get()) }
    factory { PaymentPlanInstallmentsUseCase(get()) }
    viewModel { BuyOfferVariantsViewModel(get(), get()) }
    viewModel { BuyOfferVariantCustomizeViewModel(get(), get(), get()) }
    viewModel { app.buyoffer2.BuyOfferSummaryViewModel(get(), get(), get()) }
    viewModel { BuyOfferViewModel(get()) }
    viewModel { AutoPaymentPlanViewModel(get(), get(), get()) }
    viewModel { PaymentPlanViewModel(get(), get()) }
}
