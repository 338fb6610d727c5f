/*
 * Gson binds the snake_case JSON keys code_content, code_type and code_visible to these mutable
 * properties.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CodeNotificationDetails(
    @SerializedName("code_content") var codeContent: String,
    @SerializedName("code_type") var codeType: String,
    @SerializedName("code_visible") var codeVisible: Boolean
)
