package synonix

import text.LocalizedText

/** The registration plate field: the plate typed and its validation error. */
data class PlateState(
    val plate: String? = null,
    val error: LocalizedText? = null,
) {
    fun isValid(): Boolean = error == null && !plate.isNullOrBlank()
}
