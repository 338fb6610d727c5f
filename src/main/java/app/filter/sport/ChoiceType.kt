package app.filter.sport

/** The kind of filter a single choice of the sport search filters belongs to. */
enum class ChoiceType {
    CATEGORIES,
    CONVENIENCES,
    ACTIVITIES,
    PARENT_SUBSCRIBERS,
    RELATED_SUBSCRIBERS,
}
