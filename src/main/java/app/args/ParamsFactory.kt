/*
 * Thin helpers that build Koin ParametersHolder instances, either empty or from varargs.
 */
package app.args

import org.koin.core.parameter.ParametersHolder

fun create() = ParametersHolder()

/**
 * The vararg array is copied into a mutable list because ParametersHolder takes a list; calling
 * with no arguments gives an empty holder, as create() does.
 */
fun createWith(vararg parameters: Any?) = ParametersHolder(parameters.toMutableList())
