package app.placeholder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Types of placeholder UI elements
 */
public enum PlaceholderType
{
	LABEL,
	SPINNER;

   /**
    * This is built once from values(), so entries follow declaration order.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
