/*
 * Subtype of SportException, so any catch of IOException also catches it.
 */
package pl.jalralin.moje.sport.common.error

class GeneralSportException : SportException()
