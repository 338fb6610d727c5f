package regulations

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The login statements screen's view model. */
val regulationsModule = module {
    viewModel { RegulationsViewModel(get(), get(), get(), get(), get()) }
}
