package app.util5

/** Amounts the user types: digits with at most one decimal separator, written as a comma. */
object AmountFormatter {

    enum class AmountValidity { EMPTY, INVALID, VALID }

    /** Keeps the digits and the first separator ('.' or ','), which becomes a comma. */
    fun normalizeDigits(input: String): String {
        val sb = StringBuilder()
        var separatorSeen = false
        for (c in input) {
            when {
                c.isDigit() -> sb.append(c)
                (c == '.' || c == ',') && !separatorSeen -> {
                    separatorSeen = true
                    sb.append(',')
                }
            }
        }
        return sb.toString()
    }

    fun validate(raw: String?): AmountValidity = when {
        raw.isNullOrBlank() -> AmountValidity.EMPTY
        raw.trim().replace(',', '.').toDoubleOrNull() == null -> AmountValidity.INVALID
        else -> AmountValidity.VALID
    }
}
