/*
 * Gson serializes ANDROID as "Android", while HMS keeps its constant name.
 */
package pl.jalralin.moje.models

import com.google.gson.annotations.SerializedName

enum class DevicePlatform {
    @SerializedName("Android") ANDROID,
    HMS
}
