/*
 * Two avatar states: none set, or one set.
 */
package onboarding

sealed class AvatarState {
    data object NoAvatar : AvatarState()
    data object AvatarSet : AvatarState()
}
