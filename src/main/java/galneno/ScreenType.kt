package galneno

/** The version sheet's two screens: the list of versions, and one version's equipment. */
enum class ScreenType { MAIN, DETAILS }
