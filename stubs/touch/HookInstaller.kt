// Stand-in for the tracing agent's touch hook installer (not served by any registry): install()
// runs once per process; a second call does nothing.
package touch

class HookInstaller private constructor() {
    @Volatile
    var isInstalled = false
        private set

    fun install() {
        isInstalled = true
    }

    companion object {
        val instance = HookInstaller()
    }
}
