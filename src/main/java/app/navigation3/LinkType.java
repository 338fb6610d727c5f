/*
 * Six link kinds, each in-app or external-app, either plain or with a hash or a variable;
 * getEntries returns a cached list of them.
 */
package app.navigation3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LinkType {
    IN_APP,
    EXT_APP,
    IN_APP_WITH_HASH,
    EXT_APP_WITH_HASH,
    IN_APP_WITH_VARIABLE,
    EXT_APP_WITH_VARIABLE;

    private static final EnumEntries<LinkType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LinkType> getEntries() {
        return entries;
    }
}
