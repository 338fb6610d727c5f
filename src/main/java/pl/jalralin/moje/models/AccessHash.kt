/*
 * Wraps a single hash string in an immutable value with structural equality.
 */
package pl.jalralin.moje.models

data class AccessHash(val hash: String)
