/*
 * Enumerates the categories that an Attributes type field can hold.
 */
package pl.jalralin.moje.models

enum class AttributesType {
    MOTOR,
    HOME,
    TRAVEL,
    OTHER,
    GENERIC_QUICK,
}
