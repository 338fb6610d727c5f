package app.bottomnav

/** The screens a dashboard screen can send the user to by their navigation tab. */
enum class BottomNavigationTab {
    PROFILE,
}
