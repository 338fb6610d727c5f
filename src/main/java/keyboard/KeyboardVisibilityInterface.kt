package keyboard

/** Told when the soft keyboard shows or hides. */
fun interface KeyboardVisibilityInterface {
    fun onVisibilityChanged(isVisible: Boolean)
}
