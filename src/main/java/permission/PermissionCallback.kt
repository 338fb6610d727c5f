package permission

/** What a [PermissionRequest] reports: granted, denied, or a rationale to show first. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied()

    fun onShowRationale() = Unit
}
