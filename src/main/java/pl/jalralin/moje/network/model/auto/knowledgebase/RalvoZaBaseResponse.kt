package pl.jalralin.moje.network.model.auto.knowledgebase

import androidx.annotation.Keep

@Keep
data class RalvoZaBaseResponse(
    val value: String? = null
)
