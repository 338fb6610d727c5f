package homeres

import pl.jalralin.moje.R

/** The home upload loader's animations (raw Lottie files). */
object HomeAnimations {
    val LARGE_FILE = R.raw.home_upload_loader
    val SURVEY_ANALYSIS = R.raw.home_survey_loader
}
