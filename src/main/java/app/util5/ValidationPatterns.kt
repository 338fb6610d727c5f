/*
 * Builds regexes for form fields, codes and links, and offers helpers that match a whole input and
 * then read fixed capture groups. Each factory compiles a new Regex on every call. The path-based
 * factories insert their argument as regex text, so any metacharacters in it act as regex syntax.
 */
package app.util5

import app.util3.groupValue
import kotlin.text.RegexOption.IGNORE_CASE

object ValidationPatterns {
    private fun longDigitSequenceRegex(): Regex = Regex("\\d{8,}")

    /**
     * Runs of letters and digits joined by single hyphens or slashes: "ab-12/cd" passes, while
     * "ab--cd" and "ab-" fail.
     */
    fun polishTokenRegex(): Regex =
        Regex("^[a-zA-ZżźćńółęąśŻŹĆĄŚĘŁÓŃ0-9]{1,}([\\-/][a-zA-ZżźćńółęąśŻŹĆĄŚĘŁÓŃ0-9]+)*$")

    /**
     * A single character fails, because both the leading run and the required last character need
     * one. "a, b." passes; "a," fails because a comma cannot end the text.
     */
    fun latinAlnumTextRegex(): Regex =
        Regex(
        "^[A-Za-z0-9ÁáČčĎďÉéĚěÍíÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]+([ .,\\-'\"][A-Za-z" +
            "0-9ÁáČčĎďÉéĚěÍíÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]*)*[.'\"A-Za-z0-9ÁáČčĎďÉéĚěÍí" +
            "ÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]" +
            "$",
    )

    /**
     * The "." does not match line breaks, so input that spans several lines never matches.
     */
    fun doublePunctuationRegex(): Regex = Regex("^.*(\\.\\.|--|''|\"\").*$")
    /**
     * The lookahead limits the whole address to 6 to 128 characters. The domain is either a
     * bracketed dotted quad or labels ending in at least two letters.
     */
    fun emailRegex(): Regex =
        Regex("^(?=.{6,128}$)(([^<>()\\[\\].,;:\\s@\"]+(\\.[^<>()\\[\\].,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$")
    /**
     * The first part needs two letters and later parts need one, so "Al-B" passes and "A" fails.
     */
    fun personNameRegex(): Regex =
        Regex(
            "^[a-zA-ZÁáČčĎďÉéĚěÍíÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]{2,}([ '-]" +
                "[a-zA-ZÁáČčĎďÉéĚěÍíÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]+)*$",
            IGNORE_CASE,
        )

    /**
     * The v and t parts are optional, so groups 5 and 7 may not take part in a match.
     */
    fun offerLinkRegex(path: String): Regex =
        Regex(
            ".*(\\b$path)([?]offer=\\b)([^?&/\\s]+)(.*&v=\\b)?([^?&/\\s]+)?(.*&t=\\b)?([^?&/\\s]+)?.*$",
            IGNORE_CASE,
        )

    /**
     * Group 2 is the text after "path/", up to the next "?", "/" or whitespace.
     */
    fun pathSegmentRegex(path: String): Regex = Regex(".*(\\b$path/\\b)([^?/\\s]+).*$", IGNORE_CASE)
    fun contextLinkRegex(path: String): Regex =
        Regex(
            ".*(\\b$path/\\b)([^?/\\s]+).*(\\b/[?]context=\\b)([^?/\\s]+).*$",
            IGNORE_CASE,
        )

    /**
     * Builds the same pattern as pathSegmentRegex.
     */
    fun pathFolderRegex(path: String): Regex = Regex(".*(\\b$path/\\b)([^?/\\s]+).*$", IGNORE_CASE)
    fun pathDirectoryRegex(path: String): Regex = Regex(".*(\\b$path/\\b)([^?/\\s]+).*$", IGNORE_CASE)
    fun numericIdRegex(): Regex = Regex("^[0-9]{1,30}\$")
    fun latinWordsRegex(): Regex =
        Regex(
        "^[A-Za-z0-9ÁáČčĎďÉéĚěÍíÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]+([ .,\\-'\"][A-Za-z" +
            "0-9ÁáČčĎďÉéĚěÍíÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]*)*[.'\"A-Za-z0-9ÁáČčĎďÉéĚěÍí" +
            "ÓóÚúŮůÝýŤťŇňŠšŽžÆæØøÅåÕõÄäÖöÜüÀàÂâÇçÈèÊêËëÎîÏïÔôŒœÙùÛûŸÿÑñĄąÃãŁłŃńÒòŻżĘęĖėŪūĀāĒēĢģĪīĶķĻļŅņĊċĠġĦħßŚśŹźĆćĂăȘșȚțĐđĹĺĽľŔŕŐőŰű]" +
            "$",
    )
    /**
     * The text must be 3 to 8 characters long and contain at least one digit. The letter ranges
     * leave out q and Q, so "AB12" passes and "Q12" fails.
     */
    fun alphanumericCodeRegex(): Regex = Regex("^(?=.{3,8}$)([a-pr-zA-PR-Z]*[0-9]+[a-pr-zA-PR-Z0-9]*)$")
    /**
     * The letters I, O and Q are excluded in both cases.
     */
    fun vinRegex(): Regex = Regex("^[A-HJ-NPR-Za-hj-npr-z0-9]{9,17}\$")
    fun pathExactRegex(path: String): Regex = Regex(".*(\\b$path\\b)(/)?$", IGNORE_CASE)
    fun postalCodeRegex(): Regex = Regex("^[0-9]{2}-[0-9]{3}$")

    // Returns groups 3, 5 and 7 of a matching input, or null when the input does not match.
    fun parseAddress(
        regex: Regex,
        input: String?,
    ): Triple<String?, String?, String?>? {
        if (input == null) return null
        if (!regex.matches(input)) return null
        return Triple(
            regex.groupValue(input, 3),
            regex.groupValue(input, 5),
            regex.groupValue(input, 7),
        )
    }

    fun extractMatch(
        regex: Regex,
        input: String?,
    ): String? {
        if (input == null) return null
        if (!regex.matches(input)) return null
        // The path patterns' second group is what follows the path (the payment's code).
        return regex.groupValue(input, 2)
    }

    // Finds the first run of at least 8 digits; runs longer than 8 digits are rejected.
    fun extractSmsCode(sms: String): String? {
        // For "code 123456789" the first run has nine digits, so the result is null. A later run
        // of exactly eight digits is never tried.
        val candidate = longDigitSequenceRegex().find(sms)?.value
        if (candidate != null && candidate.length > 8) return null
        return candidate
    }
}
