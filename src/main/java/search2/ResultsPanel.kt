package search2

import androidx.constraintlayout.motion.widget.MotionLayout

/** Opens the results list of the search screen's bottom section (its motion scene's end state). */
internal fun MotionLayout.showResultsPanel() = transitionToEnd()

/** Folds the results list back (the motion scene's start state). */
internal fun MotionLayout.hideResultsPanel() = transitionToStart()
