/*
 * Describes the FeedPageInfo object type by name only, declaring no interfaces.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class FeedPageInfo {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FeedPageInfo")
      .build()
  }
}
