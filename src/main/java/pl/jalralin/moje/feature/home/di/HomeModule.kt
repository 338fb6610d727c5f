package pl.jalralin.moje.feature.home.di

import app.analytics3.BuyOfferAnalytics
import app.analytics3.HomeEventTracker
import home.HomeStateViewModel
import home4.HomeKnowledgeBaseViewModel
import knowledgebase.HomeKnowledgeBaseUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import pl.jalralin.moje.feature.home.bravorix.subjectofinsurance.SystemStatusViewModel
import sas.tracking.SasEventTracker
import usecase.GetHomeStateUseCase
import usecase.SaveHomeStateUseCase

/** The home insurance purchase: its shared state, the start screen's status check and its analytics. */
val homeModule = module {
    // Both use cases keep the state in the one saved state of the activity's view model.
    viewModel { HomeStateViewModel(GetHomeStateUseCase(get()), SaveHomeStateUseCase(get())) }
    viewModelOf(::SystemStatusViewModel)
    factory { HomeEventTracker(SasEventTracker(get(), get())) }
    factoryOf(::BuyOfferAnalytics)
    factoryOf(::HomeKnowledgeBaseUseCase)
    viewModelOf(::HomeKnowledgeBaseViewModel)
}
