/*
 * Holds a request id with its success and failure callbacks.
 */
package permission

internal data class PermissionDataRequest(
    val requestId: Int,
    val successMethod: () -> Unit,
    val failureMethod: () -> Unit,
)
