package pl.jalralin.moje.feature.notification

import serialization.ApiFieldName

import androidx.annotation.Keep

@Keep
data class CodeNotificationDetails(
    @ApiFieldName("code_content") var codeContent: String,
    @ApiFieldName("code_type") var codeType: String,
    @ApiFieldName("code_visible") var codeVisible: Boolean,
)
