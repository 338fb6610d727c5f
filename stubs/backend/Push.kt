// The push side of the backend stand-in (MainApi's pushToken): the devices' push tokens, kept as
// they are sent (the latest last), with the device's manufacturer and platform.
package backend

import java.util.concurrent.CopyOnWriteArrayList

class Push(private val backend: StubBackend) {

    /** The tokens sent, each as its body: pushToken, deviceManufacturer, platform. */
    val tokens: MutableList<Map<*, *>> = CopyOnWriteArrayList()

    init {
        backend.post("/api/priv/customerapp/v1/pushToken") { request, _ ->
            tokens += backend.gson.fromJson(request.body, Map::class.java)
            backend.json(emptyMap<String, Any>())
        }
    }
}
