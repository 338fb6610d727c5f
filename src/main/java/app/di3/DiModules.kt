/*
 * Registers Koin factories, so each injection builds a new FeatureInteractor from four resolved
 * dependencies, or a new FeatureMapper.
 */
package app.di3

import feature.FeatureInteractor
import feature.FeatureMapper
import org.koin.dsl.module

val featureModule = module {
    factory {
        FeatureInteractor(get(), get(), get(), get())
    }

    factory {
        FeatureMapper()
    }
}
