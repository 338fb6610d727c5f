package autoresources

import pl.jalralin.moje.feature.auto.R

/** The upload loader's animations (raw Lottie files). */
object LoaderIcons {
    val vehicle_data_animation = R.raw.auto_upload_loader
    val default_animation = R.raw.auto_upload_loader
}
