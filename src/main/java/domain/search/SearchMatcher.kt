package domain.search

import app.util3.transliterateLetters

/**
 * Matches what is typed in a sheet's search box against an option's name, which the callers pass
 * lowercased and transliterated: the query is brought to the same form. With firstCharOnly the
 * query must begin one of the name's words, otherwise it may stand anywhere in it; an empty query
 * matches everything.
 */
class SearchMatcher {
    fun matches(query: String, text: String, firstCharOnly: Boolean): Boolean {
        val typed = query.trim().lowercase().transliterateLetters()
        if (typed.isEmpty()) return true
        return if (firstCharOnly) text.startsWith(typed) || text.split(' ', '-').any { it.startsWith(typed) } else text.contains(typed)
    }
}
