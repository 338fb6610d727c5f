/*
 * Describes the code-generation state of the item at itemPosition: Loading, Generated with a code,
 * expiry and regeneration time, or Error with a retry flag and optional message resource.
 */
package sport.code

sealed class GenerateCodeState(val itemPosition: Int) {
    data class Generated(
        private val position: Int,
        val code: String,
        val expirationTime: String,
        val regenerateTime: Long
    ) : GenerateCodeState(position)

    data class Loading(private val position: Int) : GenerateCodeState(position)

    data class Error(
        private val position: Int,
        val retryPossible: Boolean = true,
        val errorMessage: Int? = null
    ) :
        GenerateCodeState(position)
}
