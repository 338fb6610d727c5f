/*
 * Button data with label, optional icon, click callback and background value.
 */
package pl.jalralin.moje.models

data class CircleButtonItem(val label: String,
                            val icon: Int?,
                            val onClick: () -> Unit,
                            val background: Int)
