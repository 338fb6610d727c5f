// The health module's side of the backend stand-in (HealthApi under the REST base path): the
// medical packages on sale and the codes of those the user already holds. It holds them in memory
// (tests change them) and offers each package the user doesn't hold yet.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Health(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /** The packages on sale, as PacketOption names their fields (iconKey: a PacketKey name). */
    val packagesOnSale: MutableList<Map<String, String>> = CopyOnWriteArrayList(
        listOf(
            option("KARD", "Wracaj do zdrowia - kardiologia", "KARDIOLOGIA"),
            option("ZK", "Zdrowa kobieta", "ZDROWA_KOBIETA"),
            option("ZM", "Zdrowy mężczyzna", "ZDROWY_MEZCZYZNA"),
        )
    )

    /** The package codes the user holds. */
    val heldPackages: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun option(code: String, name: String, iconKey: String) =
        mapOf("packageCode" to code, "packageName" to name, "iconKey" to iconKey)

    init {
        backend.get("${base}health/medicalPackage") { _, _ ->
            backend.json(mapOf("packets" to packagesOnSale.filter { it["packageCode"] !in heldPackages }))
        }
    }
}
