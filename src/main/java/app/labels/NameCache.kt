/*
 * Resolves a model class's name through NameSource and stores each fetched name in a file-wide
 * cache, so later lookups skip the fetch.
 */
package app.labels

import app.util4.NameSource
import reflect.ModelClass

/**
 * Caches names resolved by [NameSource].
 */
private val cache = NameSource.instance.newCache()

fun ModelClass.getName(): String {
    return cache[this] ?: loadName()
}

fun ModelClass.loadName(): String {
    return NameSource.instance.fetchName(this).also { name ->
        cache[this] = name
    }
}
