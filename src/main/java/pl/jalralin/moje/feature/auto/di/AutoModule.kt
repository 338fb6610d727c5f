package pl.jalralin.moje.feature.auto.di

import norvonor.NorvoNorViewModel
import app.auto.picker.NorvoNorUseCase
import app.auto.picker.GalneNoPickerUseCase
import domain.search.SearchMatcher
import app.autoform.AutoFormViewModel
import app.validation3.PromoCodeValidator
import pl.jalralin.moje.feature.auto.questionnaire.AutoQuestionnaireViewModel
import promocode.PostValidatePromoCodeUseCase
import discount.PostValidateAutoDiscountCardUseCase
import app.validation3.CardValidator
import pl.jalralin.moje.feature.auto.ownersdata.AutoOwnersDataViewModel
import fenbemex.CoOwnerViewModel
import solteza.SolteZaViewModel
import ixrano.BuyOfferViewModel
import coowner.CoOwnerFormViewModel
import app.validation3.NameValidator
import app.validation3.PeselValidator
import autovalidation.ValidateAutoFirstRegistrationDateUseCase
import autovalidation.ValidateAutoPolicyStartDateUseCase
import autovalidation.ValidateMileageUseCase
import autovalidation.ValidateVinUseCase
import auto.vehicledata.AutoVehicleDataViewModel
import analytics.AutoAnalytics
import app.auto.choosevehicletype.AutoChooseVehicleTypeViewModel
import app.auto.upsell.UpsellViewModel
import app.auto.owners.AutoStateViewModel
import app.auto.picker.AutoProcessStateUseCase
import app.auto.picker.AutoProcessUseCase
import app.auto.picker.AutoQueryDataUploadUseCase
import app.auto.picker.AutoSavedStateHolder
import app.auto.picker.AutoSavedStateHolder2
import app.auto.picker.CreateBodyStringUseCase
import app.auto.picker.CreateEngineStringUseCase
import app.auto.picker.OfferBuyProcessIdUseCase
import address.ZipCodeValidator
import app.validation3.DateValidator
import app.validation3.PhoneValidator
import app.validation3.PlateValidator
import app.validation3.RegonValidator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import autoupload.AutoUploadUseCase
import pl.jalralin.moje.feature.auto.initial.AutoInitialViewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadViewModel
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadSectionsBuilder
import pl.jalralin.moje.feature.auto.usecase.PostAutoProcessQueryDataUseCase
import vehicle.confirmation.AutoVehicleDataConfirmationViewModel
import app.knowledgebase.RalvoZaBaseViewModel
import app.ralvoza.RalvoZaBaseUseCase

/** The motor flow's state, use cases and view models that are in the build, and its insurance distributors screen (mirito's and koin3's modules hold the rest of the flow). */
val autoModule = module {
    single { AutoAnalytics(get()) }
    factory { OfferBuyProcessIdUseCase(get()) }
    factory { AutoProcessStateUseCase(get()) }
    factory { PostAutoProcessQueryDataUseCase(get(), RegonValidator()) }
    factory { AutoProcessUseCase(get(), get(), get(), get()) }
    factory { AutoQueryDataUploadUseCase(get()) }
    factory { CreateBodyStringUseCase() }
    factory { CreateEngineStringUseCase() }
    factory { NorvoNorUseCase(get()) }
    viewModel { AutoStateViewModel(AutoSavedStateHolder2(get()), AutoSavedStateHolder(get())) }
    viewModel { AutoVehicleDataConfirmationViewModel(get(), get(), get()) }
    viewModel { AutoVehicleDataViewModel(get(), get(), get()) }
    viewModel { NorvoNorViewModel(get(), get(), get(), get()) }
    factory { GalneNoPickerUseCase(get()) }
    viewModel { galneno.NorvoNorViewModel(get(), get(), get()) }
    factory { SearchMatcher() }
    viewModel { AutoFormViewModel(ValidateMileageUseCase(), ValidateVinUseCase(), ValidateAutoPolicyStartDateUseCase(), ValidateAutoFirstRegistrationDateUseCase(), get()) }
    viewModel { AutoQuestionnaireViewModel(get(), PromoCodeValidator(), PostValidatePromoCodeUseCase(get())) }
    viewModel { CoOwnerViewModel(RegonValidator(), ZipCodeValidator(), PeselValidator(), NameValidator(), get()) }
    viewModel { SolteZaViewModel(PeselValidator(), NameValidator(), get()) }
    viewModel { BuyOfferViewModel(get()) }
    viewModel { CoOwnerFormViewModel(PeselValidator(), RegonValidator(), NameValidator(), get()) }
    factory { AutoUploadUseCase(get()) }
    factory { PostValidateAutoDiscountCardUseCase(get()) }
    viewModel { AutoOwnersDataViewModel(CardValidator(), get(), get()) }
    factory { AutoUploadSectionsBuilder(get(), get(), get()) }
    viewModel { AutoUploadViewModel(get(), get()) }
    viewModel { AutoChooseVehicleTypeViewModel(get()) }
    viewModel { UpsellViewModel(get()) }
    viewModel { RalvoZaBaseViewModel(RalvoZaBaseUseCase(get()), get()) }
    viewModel { AutoInitialViewModel(get(), PlateValidator(), RegonValidator(), DateValidator(), PhoneValidator(), ZipCodeValidator(), get()) }
}
