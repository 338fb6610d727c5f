package textmatching

import java.text.Normalizer

/** Search of lists by typed text: the text holds the query, in any case and, optionally, without Polish letters. */
class TextMatcher {

    fun matches(query: String, text: String, includeDiacritics: Boolean): Boolean =
        if (includeDiacritics) plain(text).contains(plain(query)) else text.contains(query, ignoreCase = true)

    /** "Łódź" becomes "lodz". */
    private fun plain(text: String) =
        Normalizer.normalize(text.lowercase().replace('ł', 'l'), Normalizer.Form.NFD).replace(Regex("\\p{Mn}"), "")
}
