/*
 * Kinds of user statement; UserStatement defaults to INFO and parcels it by name.
 */
package pl.jalralin.moje.models

enum class StatementResponseType {
    INFO, AGREEMENT
}
