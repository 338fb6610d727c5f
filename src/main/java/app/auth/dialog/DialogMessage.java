/*
 * Names nineteen dialog message kinds as enum constants. getEntries returns one list of them in
 * declaration order, built once when the class loads.
 */
package app.auth.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogMessage {
    DONT_REMEMBER_PASSWORD_DIALOG,
    SESSION_ENDED,
    UNKNOWN_ERROR,
    UNAUTHORIZED_DEVICE,
    WRONG_PIN_THIRD_TRY,
    UNKNOWN_ERROR_EXIT,
    BACK_EXIT_PROCESS,
    INTERNET_ERROR,
    LOGOUT,
    DELETE_MESSAGE,
    INVALID_CREDENTIALS,
    SECURE_PIN,
    PIN_TOO_SHORT,
    PIN_UNSAFE,
    PIN_MATCH_ERROR,
    WRONG_SMS_ERROR,
    DONT_REMEMBER_PIN_DIALOG,
    INACTIVE_ACCOUNT,
    CLOSE_ACCOUNT_QUESTION;

    /**
     * values() returns a new array on each call, so wrapping it once here lets getEntries return
     * the same read-only list every time.
     */
    private static final EnumEntries<DialogMessage> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DialogMessage> getEntries() {
        return ENTRIES;
    }
}
