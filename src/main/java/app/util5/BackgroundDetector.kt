package app.util5

/** The process lifecycle observer that tells whether the app is in the background. */
typealias BackgroundDetector = pl.jalralin.moje.util.ApplicationBackgroundDetector
