package app.voyager.items

/** Which world question a question card asks: the USA, or the other countries of a worldwide trip. */
enum class QuestionRegion {
    REGION_USA,
    REGION_OTHER_COUNTRIES,
}
