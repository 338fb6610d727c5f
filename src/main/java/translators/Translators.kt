/*
 * Holds a list of unspecified element type as its only property.
 */
package translators

class Translators(val translators: List<*>)
