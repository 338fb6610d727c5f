/*
 * Lets a list item compare itself with its replacement, both as the same entity and as the same
 * shown content.
 */
package pl.jalralin.moje.common.recyclerview.difutil

interface Diffable<in T> {
    fun areItemsTheSame(newItem: T): Boolean
    fun areContentsTheSame(newItem: T): Boolean
}
