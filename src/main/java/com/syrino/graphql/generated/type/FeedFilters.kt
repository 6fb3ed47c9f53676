package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.Optional

/**
 * Input for filtering a feed.
 */
public data class FeedFilters(
  public val byHosts: Optional<Boolean?> = Optional.Absent,
  public val filterTagIds: Optional<List<String>?> = Optional.Absent,
  public val mine: Optional<Boolean?> = Optional.Absent,
  public val nearMe: Optional<Boolean?> = Optional.Absent,
  public val personalized: Optional<Boolean?> = Optional.Absent,
  public val postTypes: Optional<List<String>?> = Optional.Absent,
  public val promptTypes: Optional<List<String>?> = Optional.Absent,
  public val skipIntroductions: Optional<Boolean?> = Optional.Absent,
  public val sortBy: Optional<FeedSortOrder?> = Optional.Absent,
  public val unanswered: Optional<Boolean?> = Optional.Absent,
)
