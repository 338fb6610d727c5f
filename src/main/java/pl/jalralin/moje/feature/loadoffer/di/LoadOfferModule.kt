package pl.jalralin.moje.feature.loadoffer.di

import app.offer2.OfferLoader
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.jalralin.moje.feature.loadoffer.LoadOfferViewModel

/** Loading a saved offer by its token, which the portal's page asks for. */
val loadOfferModule = module {
    factory { OfferLoader(get(), get(), get(), get(), get(), get()) }
    viewModel { LoadOfferViewModel(get(), get()) }
}
