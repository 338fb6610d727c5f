/*
 * States of a privilege, which Privilege stores in a parcel by constant name.
 */
package pl.jalralin.moje.models

enum class PrivilegeState {
    GRANTED,
    ADDITIONAL_AUTHENTICATION_REQUIRED
}
