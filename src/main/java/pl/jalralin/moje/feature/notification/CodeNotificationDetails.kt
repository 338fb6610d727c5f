/*
 * Holds a code's content, its type and a visibility flag, mapped by Gson from snake_case JSON
 * keys.
 */
package pl.jalralin.moje.feature.notification

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class CodeNotificationDetails(
    @SerializedName("code_content") var codeContent: String,
    @SerializedName("code_type") var codeType: String,
    @SerializedName("code_visible") var codeVisible: Boolean,
)
