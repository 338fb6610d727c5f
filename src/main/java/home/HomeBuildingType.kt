package home

/** The kind of "other" property: a building that is not lived in, or a gravestone. */
enum class HomeBuildingType { NON_RESIDENTIAL_BUILDING, GRAVESTONE }
