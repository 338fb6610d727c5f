package home

/** What the customer insures: the first decision of the home insurance path. */
enum class HomeOwnerType { HOUSE, APARTMENT, OTHER }
