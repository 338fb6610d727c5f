/*
 * Product codes carried by Product and passed into wealth and finance items.
 */
package pl.jalralin.moje.models

enum class ProductCode {
    PPK, TFI, OFE, IKZE, IKE, NNW_BENEFIT, DOM, AUTO, PPE, SEJ, PPO, ASP
}
