package buyoffer.di

import app.buyoffer.carousel.BuyOfferVariantMapper
import app.buyoffer.carousel.BuyOfferVariantsViewModel
import app.coverage.BuyOfferVariantCustomizeViewModel
import buyoffer.BuyOfferItemFactory
import buyoffer.CoverageSectionUseCase
import buyoffer.customize.CoverageValidator
import buyoffer.customize.CreateBuyOfferVariantCustomizeUseCase
import calraro.PaymentPlanInstallmentsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The buy-offer end that the motor and home flows share: variants and customising (the summaries and payment plans stand in mirito.autoModule, the statements' and saving's view models in app.koin3). */
val buyOfferModule = module {
    factory { BuyOfferVariantMapper() }
    factory { BuyOfferItemFactory() }
    factory { CoverageSectionUseCase() }
    factory { CreateBuyOfferVariantCustomizeUseCase() }
    factory { CoverageValidator() }
    factory { PaymentPlanInstallmentsUseCase(get()) }
    viewModel { BuyOfferVariantsViewModel(get(), get()) }
    viewModel { BuyOfferVariantCustomizeViewModel(get(), get(), get()) }
}
