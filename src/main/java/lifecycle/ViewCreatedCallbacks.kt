package lifecycle

/** A screen whose save button is shown (enabled or not) once its view is created. */
interface ViewCreatedCallbacks {

    fun setSaveEnabled(saveEnabled: Boolean)

    /** Whether the save button starts hidden until the screen enables saving. */
    fun showDisabled(): Boolean

    fun registerCallbacks(callbacks: ViewCreatedCallbacks) = callbacks.setSaveEnabled(callbacks.showDisabled())
}
