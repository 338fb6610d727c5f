package app.di6

import app.di5.Module
import ui2.ClickListener

fun buildModuleConfig(strict: Boolean = false, moduleDeclaration: ClickListener): Module {
    val module = Module(strict)
    // The declaration fills the module before it is returned.
    moduleDeclaration.invoke(module)
    return module
}
