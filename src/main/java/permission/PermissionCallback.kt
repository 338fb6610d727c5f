package permission

/** What a [PermissionRequest] reports: granted, denied, or a rationale to show first. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied()

    fun onShowRationale() = Unit

    /** A denial that the system will no longer ask again about (no rationale to show): only the app settings can grant it. */
    fun onPermanentlyDenied() = Unit
}
