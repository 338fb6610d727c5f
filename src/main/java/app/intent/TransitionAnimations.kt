package app.intent

/** Enter and exit animations of the screens that ActivityNavigator opens. */
object TransitionAnimations {
    val ENTER: Int = android.R.anim.fade_in
    val EXIT: Int = android.R.anim.fade_out
}
