/*
 * Names two positions for a drawable: start or end.
 */
package pl.jalralin.moje.common.recyclerview.listitem

enum class DrawablePosition { START, END }
