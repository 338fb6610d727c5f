package app.util5

/** Addresses as the app prints them in Polish style, in two lines. */
object AddressFormatter {
    /**
     * First line "Street 12/3", or "City 12/3" where the place has no streets; second line
     * "00-001 City", with the post office in place of the city when it differs. Missing parts are
     * left out.
     */
    fun formatAddress(
        street: String?,
        houseNumber: String?,
        flatNumber: String?,
        postalCode: String?,
        postOffice: String? = null,
        city: String? = null,
    ): Pair<String, String> {
        val number = listOfNotNull(houseNumber?.takeIf { it.isNotBlank() }, flatNumber?.takeIf { it.isNotBlank() }).joinToString("/")
        val firstLine = formatLocality(street?.takeIf { it.isNotBlank() } ?: city, number, null, " ")
        val secondLine = formatLocality(postalCode, postOffice?.takeIf { it.isNotBlank() } ?: city, null, " ")
        return firstLine to secondLine
    }

    /** Joins the non-blank parts with [separator], e.g. "WX 12345, Skoda, Fabia". */
    fun formatLocality(first: String?, second: String?, third: String?, separator: String): String =
        listOf(first, second, third).filterNot { it.isNullOrBlank() }.joinToString(separator)
}
