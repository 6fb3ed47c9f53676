/*
 * Maps the schema's FeedAction enum to Kotlin, keeping each constant's wire string in rawValue and
 * reserving UNKNOWN__ for strings the client does not recognize.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.EnumType

public enum class FeedAction(
  public val rawValue: String,
) {
  ANSWERED_POLL("ANSWERED_POLL"),
  ANSWERED_QUESTION("ANSWERED_QUESTION"),
  CHEERED("CHEERED"),
  COMMENTED("COMMENTED"),
  CONTRIBUTED("CONTRIBUTED"),
  INTRODUCED("INTRODUCED"),
  JOINED("JOINED"),
  POSTED("POSTED"),
  RECOMMENDED("RECOMMENDED"),
  RSVP_MAYBE("RSVP_MAYBE"),
  RSVP_YES("RSVP_YES"),
  SHARED("SHARED"),
  UPDATED("UPDATED"),
  /**
   * An enum value that can be used as a fallback
   * for enum values that cannot be represented in this version of the client
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The getter builds a fresh list on each read, holding every constant except UNKNOWN__.
     */
    public val knownEntries: List<FeedAction>
      get() = listOf(
        ANSWERED_POLL,
        ANSWERED_QUESTION,
        CHEERED,
        COMMENTED,
        CONTRIBUTED,
        INTRODUCED,
        JOINED,
        POSTED,
        RECOMMENDED,
        RSVP_MAYBE,
        RSVP_YES,
        SHARED,
        UPDATED)

    /**
     * The schema descriptor names the same thirteen values, and UNKNOWN__ exists only on the
     * client, so it is absent here.
     */
    public val type: EnumType = EnumType(name = "FeedAction", values = listOf("ANSWERED_POLL", "ANSWERED_QUESTION", "CHEERED", "COMMENTED", "CONTRIBUTED", "INTRODUCED", "JOINED", "POSTED", "RECOMMENDED", "RSVP_MAYBE", "RSVP_YES", "SHARED", "UPDATED"))

    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    public fun knownValues(): Array<FeedAction> = knownEntries.toTypedArray()

    /**
     * Scans entries for an exact, case-sensitive rawValue match and falls back to UNKNOWN__, so
     * "posted" or an unlisted action yields UNKNOWN__ instead of throwing as valueOf would.
     */
    public fun safeValueOf(rawValue: String): FeedAction = entries.firstOrNull {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
