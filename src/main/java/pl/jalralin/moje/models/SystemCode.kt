/*
 * Two fixed system codes as plain enum constants with no attached data.
 */
package pl.jalralin.moje.models

enum class SystemCode {
    INPZU, SOCOFE
}
