/*
 * Privilege codes, which Privilege stores in a parcel by constant name.
 */
package pl.jalralin.moje.models

enum class PrivilegeCode {
    CLAIM_BANK_ACCOUNT_DISPOSITION
}
