package pl.jalralin.moje.feature.home.di

import app.analytics3.BuyOfferAnalytics
import app.analytics3.HomeEventTracker
import app.home.form.HomeFormViewModel
import app.home.HomeFormViewModel as BuildingFormViewModel
import app.home.upload.HomeUploadDataViewModel
import app.home2.HomeAddressViewModel
import app.melvovo.items.VoivodeshipSheetItemsUseCase
import app.melvovo.sheet.VoivodeshipSheetViewModel
import app.validation2.AreaInputFlows
import app.validation2.DateInputFlows
import app.validation2.PolicyDateFlows
import app.validation2.ValueInputFlows
import home3.HomeViewModel
import ralremex.HomeVariantSummaryViewModel
import paymentplan.home.PaymentPlanViewModel as InstallmentsViewModel
import app.homeowners.HomeOwnersDataViewModel
import app.validation3.NameValidator
import calraro.PaymentPlanBillingDayUseCase
import home.solteza.HomeOwnerFillViewModel
import pl.jalralin.moje.feature.home.paymentplans.PaymentPlanViewModel
import app.validation3.CardValidator
import discount.DiscountCardValidator
import home.buildings.AdditionalBuildingsRemover
import pl.jalralin.moje.feature.home.additionalbuildings.list.AdditionalBuildingsListViewModel
import pl.jalralin.moje.feature.home.questionnaire.QuestionnaireViewModel
import app.validation3.PeselValidator
import app.validation3.PhoneValidator
import app.home.usecase.HomeDataUploader
import app.home.usecase.HomePostQueryDataUseCase
import app.home.usecase.HomeProcessStatusUseCase
import app.home.usecase.HomeStartProcessUseCase
import feature.home.process.HomeProcessHandler
import feature.home.process.HomeUploadFlow
import home.process.ProcessFlowUseCase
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

/** The home insurance purchase: its shared state, the start screen's status check, its analytics and its steps. */
val homeModule = module {
    // Both use cases keep the state in the one saved state of the activity's view model.
    viewModel { HomeStateViewModel(GetHomeStateUseCase(get()), SaveHomeStateUseCase(get())) }
    viewModelOf(::SystemStatusViewModel)
    factory { HomeEventTracker(SasEventTracker(get(), get())) }
    factoryOf(::BuyOfferAnalytics)
    factoryOf(::HomeKnowledgeBaseUseCase)
    viewModelOf(::HomeKnowledgeBaseViewModel)
    // The uploads of the purchase's steps: start, PUT and POST of the query data, payment start.
    factoryOf(::HomeStartProcessUseCase)
    factoryOf(::HomeProcessStatusUseCase)
    factoryOf(::HomePostQueryDataUseCase)
    factoryOf(::HomeDataUploader)
    factoryOf(::ProcessFlowUseCase)
    factoryOf(::HomeProcessHandler)
    factoryOf(::HomeUploadFlow)
    viewModelOf(::HomeUploadDataViewModel)
    // The steps' forms: initial data, inhabited and safety, the property's address and its voivodeship.
    factoryOf(::AreaInputFlows)
    factoryOf(::DateInputFlows)
    factoryOf(::ValueInputFlows)
    factoryOf(::PolicyDateFlows)
    viewModel { HomeFormViewModel(get(), get(), get(), get(), PeselValidator(), PhoneValidator(), get()) }
    viewModelOf(::HomeViewModel)
    viewModelOf(::HomeAddressViewModel)
    factoryOf(::VoivodeshipSheetItemsUseCase)
    viewModelOf(::VoivodeshipSheetViewModel)
    // The questionnaire (with its discount card check) and the additional buildings' list and form.
    factoryOf(::DiscountCardValidator)
    factoryOf(::AdditionalBuildingsRemover)
    viewModel { QuestionnaireViewModel(CardValidator(), get(), get(), get()) }
    viewModelOf(::AdditionalBuildingsListViewModel)
    viewModelOf(::BuildingFormViewModel)
    // The end: the chosen variant's summary.
    viewModelOf(::HomeVariantSummaryViewModel)
    // The owner's data, the payment plans (with their installments sheet); the process summary's view model stands in mirito.autoModule.
    viewModel { HomeOwnerFillViewModel(PeselValidator(), NameValidator(), get()) }
    viewModelOf(::HomeOwnersDataViewModel)
    factoryOf(::PaymentPlanBillingDayUseCase)
    viewModelOf(::PaymentPlanViewModel)
    viewModelOf(::InstallmentsViewModel)
}
