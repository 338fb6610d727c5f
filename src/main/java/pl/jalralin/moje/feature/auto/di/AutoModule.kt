package pl.jalralin.moje.feature.auto.di

import norvonor.NorvoNorViewModel
import app.auto.picker.NorvoNorUseCase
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
    factory { AutoUploadUseCase(get()) }
    factory { AutoUploadSectionsBuilder(get(), get(), get()) }
    viewModel { AutoUploadViewModel(get(), get()) }
    viewModel { AutoChooseVehicleTypeViewModel(get()) }
    viewModel { UpsellViewModel(get()) }
    viewModel { AutoInitialViewModel(get(), PlateValidator(), RegonValidator(), DateValidator(), PhoneValidator(), ZipCodeValidator(), get()) }
}
