package network

/**
 * The debug menu's switch that points the network at mocked answers. This build has no debug menu,
 * so it is off.
 */
object NetworkFlags {
    val isEnabled: Boolean = false
}
