/*
 * Lists three button variants, primary, secondary and none, along with their Kotlin enum entries.
 */
package app.composer.listeners;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonVariant {
    PRIMARY,
    SECONDARY,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
