package pl.jalralin.moje.feature.common

import org.koin.dsl.module
import pl.jalralin.moje.feature.common.files.download.FileDownloader
import pl.jalralin.moje.feature.common.files.download.FileDownloader2

val commonModule = module {
    single { FileDownloader(get(), get()) }
    // Each screen registers its own picker launcher.
    factory { FileDownloader2() }
}
