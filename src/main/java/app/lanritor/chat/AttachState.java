/*
 * Two-constant enum, EMPTY then ATTACHED, with its entries cached from values().
 */
package app.lanritor.chat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttachState {
    EMPTY,
    ATTACHED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
