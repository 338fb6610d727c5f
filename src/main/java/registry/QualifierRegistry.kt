package registry

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import reflect.ModelClass

abstract class QualifierRegistry {

    private val ids = ConcurrentHashMap<String, Int>()
    /**
     * Ids start at 0 and only grow, one step per creator call.
     */
    private val counter = AtomicInteger(0)

    /**
     * Returns a Map of registered keys and their corresponding IDs.
     * The keys are class qualifier names and the values are integers.
     */

    val id: Map<String, Int>
        get() = ids

    /**
     * The map and the id creator are passed in. Every call to the creator uses up one counter
     * value, even if its result is not stored, so ids can have gaps.
     */
    abstract fun getOrCreate(
        registry: ConcurrentHashMap<String, Int>,
        key: String,
        creator: (String) -> Int
    ): Int

    /**
     * Creates a HomeState holding the ID of the given class.
     */
    fun createKey(kClass: ModelClass): HomeState {
        val id = idOf(kClass)
        return HomeState(id)
    }

    /**
     * Returns the ID associated with the given class.

     * @param kClass The class for which the ID is desired.
     * @return The ID associated with the given class.
     */
    fun idOf(kClass: ModelClass): Int {
        // Throws NullPointerException when the class has no qualified name.
        val key = kClass.qualifiedName()!!
        return registerByName(key)
    }

    /**
     * Returns the ID associated with the given class qualifier name.
     * @param keyQualifiedName The qualified name of the class for which the ID is desired.
     * @return The ID associated with the given class qualifier name.
     */
    fun registerByName(keyQualifiedName: String): Int {
        return getOrCreate(ids, keyQualifiedName) { nextId(it) }
    }

    /**
     * Generates a new unique ID for the given key.
     * @param it The class name as a String.
     * @return A new unique integer ID.
     */
    private fun nextId(it: String): Int = counter.getAndIncrement()

    /** All IDs registered so far. */
    protected val values: Collection<Int>
        get() = ids.values
}
