/*
 * Pairs an integer name with an integer color for a product status.
 */
package pl.jalralin.moje.models

class ProductStatusInfo(val name: Int, val color: Int)
