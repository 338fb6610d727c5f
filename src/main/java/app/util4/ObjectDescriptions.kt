/*
 * Describes a NameSource by the toString of OwnerContactData.Companion.create(), without reading
 * the receiver.
 */
package app.util4

import contact.OwnerContactData

fun NameSource.describe(): String = OwnerContactData.Companion.create().toString()
