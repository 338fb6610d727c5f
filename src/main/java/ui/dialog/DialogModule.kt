package ui.dialog

import org.koin.dsl.module

/** The dialog service the screens inject. */
val dialogModule = module {
    single { DialogHelper() }
}
