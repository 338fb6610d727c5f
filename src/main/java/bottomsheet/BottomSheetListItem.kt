/*
 * Holds one bottom sheet row's name, with an optional id and icon.
 */
package bottomsheet

data class BottomSheetListItem(
    val name: String,
    val id: String? = null,
    val icon: Int? = null,
)
