package pl.jalralin.moje.feature.auto.di

import domain.search.SearchMatcher
import app.validation3.CardValidator
import app.validation3.DateValidator
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.validation3.PlateValidator
import app.validation3.PromoCodeValidator
import app.validation3.RegonValidator
import org.koin.dsl.module

/** What the motor flow's own module (mirito.autoModule, which holds its view models and use cases) asks for and defines nowhere: its validators and the make search. */
val autoModule = module {
    factory { CardValidator() }
    factory { DateValidator() }
    factory { NameValidator() }
    factory { PeselValidator() }
    factory { PlateValidator() }
    factory { PromoCodeValidator() }
    factory { RegonValidator() }
    factory { SearchMatcher() }
}
