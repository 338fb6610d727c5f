package app.statements2

/** The hash that opens a service's page for the signed-in user. */
data class AccessHashResult(val hash: String)
