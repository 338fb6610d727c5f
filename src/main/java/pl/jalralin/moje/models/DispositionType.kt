/*
 * Names the disposition kinds; its single constant confirms a bank account number.
 */
package pl.jalralin.moje.models

enum class DispositionType {
    CONFIRM_BANK_ACCOUNT_NUMBER
}
