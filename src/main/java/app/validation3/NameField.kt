package app.validation3

/** Which name a [NameValidator] checks: it picks the error text shown. */
enum class NameField {
    FIRST_NAME,
    LAST_NAME
}
