/*
 * Holds one dictionary entry: a category, a code and a value under a numeric id.
 */
package pl.jalralin.moje.models

data class Dictionary(
    val id: Long,
    var category: String,
    val code: String,
    val value: String,
)
