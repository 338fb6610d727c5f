package app.ui.model

/** The two halves of a segmented button. */
enum class SegmentSide { LEFT, RIGHT }
