/*
 * Bundle helpers that measure a bundle by writing it into a pooled Parcel, read an optional int,
 * and log the size, reporting an error above 500 KB.
 */
package app.util3

import android.os.Bundle
import android.os.Parcel
import logging.AppLogger

fun Bundle.sizeInKb(): Double {
    val parcel = Parcel.obtain()
    parcel.writeBundle(this)
    // Divides by 1000, not 1024, so 2048 bytes reads as 2.048.
    val size = parcel.dataSize().toDouble() / 1000
    parcel.recycle()
    return size
}

fun Bundle.getIntOrNull(key: String): Int? {
    return if (containsKey(key)) {
        // A stored -1 can't be told apart from the default, so it also yields null.
        getInt(key, -1).takeIf { it != -1 }
    } else {
        null
    }
}

fun Bundle.logBundleSize(name: String) {
    val kb = sizeInKb()
    AppLogger.logVerbose("bundle_size $name -> $kb KB")
    if (kb > 500) {
        AppLogger.logErrorWithParams(IllegalStateException("Bundle exceeded limit"), mapOf("name" to name), sendToFirebase = true)
    }
}
