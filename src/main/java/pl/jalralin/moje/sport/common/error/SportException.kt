/*
 * Open base making each sport error class shown here an IOException.
 */
package pl.jalralin.moje.sport.common.error

import java.io.IOException

open class SportException : IOException()
