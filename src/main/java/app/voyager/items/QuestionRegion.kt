package app.voyager.items

/** Which question a question card asks: the USA or the other countries of a worldwide trip, or whether the insurer travels too. */
enum class QuestionRegion {
    REGION_USA,
    REGION_OTHER_COUNTRIES,
    IS_OWNER_PARTICIPATING,
    DATE_ALL_FROM_POLAND,
}
