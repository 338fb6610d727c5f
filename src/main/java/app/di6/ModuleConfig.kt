/*
 * Creates a Koin Module, passing the strict flag to its constructor, and applies the declaration
 * to it.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

fun buildModuleConfig(strict: Boolean = false, moduleDeclaration: ModuleDeclaration): Module {
    val module = Module(strict)
    moduleDeclaration.invoke(module)
    return module
}
