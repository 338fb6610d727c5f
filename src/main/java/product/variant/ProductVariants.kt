/*
 * Maps three known product codes to their variant codes. isKnownProduct, toVariantCode and
 * variantCodes each list the same three codes, so adding a product means changing all three.
 */
package product.variant

object ProductVariants {

    fun isKnownProduct(productCode: String?): Boolean =
            productCode == "AUTO_TIRES" || productCode == "P1_MAIN_HOME_ASSISTANCE" || productCode == "POLICY_LEGAL_PROTECTION"

    /**
     * Null and unknown codes come back unchanged.
     */
    fun toVariantCode(productCode: String?): String? =
            when (productCode) {
                "AUTO_TIRES" -> "AUTO_TIRES_VARIANT"
                "P1_MAIN_HOME_ASSISTANCE" -> "P1_MAIN_HOME_ASSISTANCE_VARIANT"
                "POLICY_LEGAL_PROTECTION" -> "POLICY_LEGAL_PROTECTION_SI_TYPE"
                else -> productCode
            }

    fun variantCodes(): List<String> =
            listOf("AUTO_TIRES_VARIANT", "P1_MAIN_HOME_ASSISTANCE_VARIANT", "POLICY_LEGAL_PROTECTION_SI_TYPE")

}
