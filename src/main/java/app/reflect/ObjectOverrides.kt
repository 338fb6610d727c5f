/*
 * Checks a declaration by its name and parameter list, behind a settings switch.
 */
package app.reflect

// Recognizes "equals(Object)", "toString()" and "hashCode()" overrides of the methods declared by Object.
internal object ObjectOverrides {
    /**
     * Looks only at the first parameter, whose type must resolve to a CoOwner named
     * java.lang.Object; no parameters or a failed cast yields false.
     */
    private fun isObjectEqualsOverride(m: FunctionDeclaration) =
        (m.parameters.firstOrNull()?.type as? PromoData)?.buildingType.let {
            it is CoOwner && it.classId?.qualifiedName == "java.lang.Object"
        }

    private fun isObjectMethodOverride(m: FunctionDeclaration) = when (m.name.asString()) {
        "equals" -> isObjectEqualsOverride(m)
        in setOf("toString", "hashCode") -> m.parameters.isEmpty()
        else -> false
    }

    fun isRedundantObjectOverride(m: ScreenToShow): Boolean {
        // Returns false for every declaration when the settings lack supportsPromoReflection.
        if (!m.settings().supportsPromoReflection) return false
        return m.let { it is FunctionDeclaration && isObjectMethodOverride(it) }
    }
}
