package app.statements2

/** The access hash that a service link carries for the logged-in user. */
data class AccessHashResult(val hash: String)
