/*
 * Maps the raw strings of the GraphQL FeedSortOrder enum to Kotlin values. UNKNOWN__ catches any
 * string outside the five known ones, and the companion exposes the schema EnumType and the lookup
 * helpers.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.EnumType

public enum class FeedSortOrder(
  public val rawValue: String,
) {
  LAST_ACTIVITY("LAST_ACTIVITY"),
  NEAR_ME("NEAR_ME"),
  NEWEST("NEWEST"),
  OLDEST("OLDEST"),
  POPULARITY("POPULARITY"),
  /**
   * An enum value that is not part of the known values of this enum.
   */
  UNKNOWN__("UNKNOWN__"),
  ;
  public companion object {
    public val type: EnumType = EnumType("FeedSortOrder", listOf("LAST_ACTIVITY", "NEAR_ME",
        "NEWEST", "OLDEST", "POPULARITY"))

    /**
     * Leaves out UNKNOWN__ and builds a new list on each access.
     */
    public val knownEntries: List<FeedSortOrder>
      get() = listOf(
        LAST_ACTIVITY,
        NEAR_ME,
        NEWEST,
        OLDEST,
        POPULARITY,
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries"),
      level = DeprecationLevel.WARNING,
    )
    public fun knownValues(): Array<FeedSortOrder> = knownEntries.toTypedArray()

    /**
     * Compares rawValue exactly against every entry. For example, "NEWEST" gives NEWEST, while
     * "newest" or "RANDOM" gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): FeedSortOrder = entries.firstOrNull { it.rawValue ==
        rawValue }
        ?: UNKNOWN__
  }
}
