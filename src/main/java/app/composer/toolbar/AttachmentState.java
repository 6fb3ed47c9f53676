/*
 * Four attachment states for the composer toolbar, with a Kotlin entries list built in declaration
 * order.
 */
package app.composer.toolbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttachmentState
{
  EMPTY,
  HAS_IMAGES,
  HAS_VIDEO,
  HAS_FILE;

  private static final /* synthetic */ EnumEntries $ENTRIES              = EnumEntriesKt.enumEntries(values());
}
