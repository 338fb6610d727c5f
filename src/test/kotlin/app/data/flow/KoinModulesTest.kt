package app.data.flow

import android.app.Activity
import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.biometric.BiometricAuthCallback
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.test.check.checkModules
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.feature.dashboard.DashboardActivity

/**
 * The whole Koin graph that PzuApplication starts (koinModules(), every part's module included: a module
 * added there is checked with no change here), in two steps:
 * 1. each type that a built class asks Koin for (by inject(), get(), viewModel(), koinViewModel(), in
 *    screens, services and the definitions alike; read off the compiled classes) has a definition;
 * 2. Koin's own check (koin-test's checkModules) builds every definition, so each get() inside one
 *    resolves. A definition that takes parameters gets them from withInstance below (one instance a type:
 *    a definition taking a parameter of a new type needs a line there).
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyTypeAskedOfKoinIsDefinedAndEveryDefinitionBuilds() {
        val koin = GlobalContext.get()
        val defined = koin.instanceRegistry.instances.values
            .flatMap { listOf(it.beanDefinition.primaryType) + it.beanDefinition.secondaryTypes }.map { it.java.name }.toSet()
        // A view model's SavedStateHandle comes from Koin's view-model factory, as a parameter.
        val handedIn = setOf("java.lang.Object", "androidx.lifecycle.SavedStateHandle")
        val undefined = typesAskedOfKoin(File("target/classes")).filterKeys { it !in defined && it !in handedIn }
        assertTrue("Asked of Koin but defined in no module (type=[the classes asking]): $undefined", undefined.isEmpty())

        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).get()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        koin.checkModules {
            withInstance(dashboard)
            withInstance<Activity>(dashboard)
            withInstance<Context>(dashboard)
            withInstance(Fragment().also { host.supportFragmentManager.beginTransaction().add(it, null).commitNow() })
            withInstance(SavedStateHandle())
            withInstance<BiometricAuthCallback>(object : BiometricAuthCallback {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = Unit
                override fun onAuthenticationFailed() = Unit
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = Unit
            })
        }
    }

    /** Each type whose class literal, made a KClass, is handed to Koin's get, inject or resolveViewModel, with the classes that do so. */
    private fun typesAskedOfKoin(classes: File): Map<String, Set<String>> {
        val asked = sortedMapOf<String, MutableSet<String>>()
        classes.walk().filter { it.name.endsWith(".class") }.forEach { file ->
            val reader = ClassReader(file.readBytes())
            reader.accept(object : ClassVisitor(Opcodes.ASM9) {
                override fun visitMethod(access: Int, name: String?, descriptor: String?, signature: String?, exceptions: Array<out String>?) =
                    object : MethodVisitor(Opcodes.ASM9) {
                        var literal: Type? = null
                        var kClass: Type? = null

                        override fun visitLdcInsn(value: Any?) {
                            literal = value as? Type
                        }

                        override fun visitMethodInsn(opcode: Int, owner: String, name: String, descriptor: String, isInterface: Boolean) {
                            if (owner == "kotlin/jvm/internal/Reflection" && name == "getOrCreateKotlinClass") kClass = literal
                            else if (owner.startsWith("org/koin/") && "Parameter" !in owner && name in setOf("get", "inject", "resolveViewModel")) {
                                kClass?.let { asked.getOrPut(it.className) { sortedSetOf() }.add(reader.className.substringBefore('$').replace('/', '.')) }
                                kClass = null
                            }
                        }
                    }
            }, ClassReader.SKIP_DEBUG)
        }
        return asked
    }
}
