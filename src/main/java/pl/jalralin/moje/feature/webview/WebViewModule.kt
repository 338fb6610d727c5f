package pl.jalralin.moje.feature.webview

import app.cookies2.JwtCookieSync
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import service.ServiceAccessViewModel

/** What the portal web view (PakFragment) injects and no other module provides. */
val webViewModule = module {
    factory { JwtCookieSync(get(), get()) }
    viewModel { ServiceAccessViewModel(get(), get()) }
}
