/*
 * A choice between two values for whether a drawable sits at the start or the end.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

enum class DrawablePosition {
    START, END
}
