/*
 * Holds ten nullable attributes: type, manufacturer, model, registration number, address parts and
 * direction. Only code inside the class can assign them. equals, hashCode and toString all go
 * through the same fields in the same order, so two instances are equal exactly when every field
 * matches, counting null as equal to null.
 */
package pl.jalralin.moje.network.model.dashboard

import enums.AttributeType
import androidx.annotation.Keep

class Attributes {
    @field:Keep
    var type: AttributeType? = null
        private set

    @field:Keep
    var manufacturer: String? = null
        private set

    @field:Keep
    var model: String? = null
        private set

    @field:Keep
    var registrationNumber: String? = null
        private set

    @field:Keep  // miasto
    var city: String? = null
        private set

    @field:Keep  // ulica
    var streetName: String? = null
        private set

    @field:Keep  // numer budynku
    var buildingNumber: String? = null
        private set

    @field:Keep  // numer lokalu
    var flatNumber: String? = null
        private set

    @field:Keep  // kod pocztowy
    var postalCode: String? = null
        private set

    @field:Keep
    var direction: String? = null
        private set

    /**
     * Returns false at the first field that differs. A new field must be added here, in hashCode
     * and in toString together, or equal objects could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attributes) return false

        if (type != other.type) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (registrationNumber != other.registrationNumber) return false
        if (city != other.city) return false
        if (streetName != other.streetName) return false
        if (buildingNumber != other.buildingNumber) return false
        if (flatNumber != other.flatNumber) return false
        if (postalCode != other.postalCode) return false
        if (direction != other.direction) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31, and a null field adds 0. So an instance with every
        // field null hashes to 0.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (registrationNumber?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (streetName?.hashCode() ?: 0)
        result = 31 * result + (buildingNumber?.hashCode() ?: 0)
        result = 31 * result + (flatNumber?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (direction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Attributes(type=$type, manufacturer=$manufacturer, model=$model" +
                ", registrationNumber=$registrationNumber, city=$city, streetName=$streetName" +
                ", buildingNumber=$buildingNumber, flatNumber=$flatNumber, postalCode=$postalCode" +
                ", direction=$direction)"
    }
}
