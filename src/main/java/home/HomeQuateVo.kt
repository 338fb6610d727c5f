package home

/** The kind of "other" property: a building that is not lived in, or a gravestone. */
enum class HomeQuateVo { NON_RESIDENTIAL_BUILDING, GRAVESTONE }
