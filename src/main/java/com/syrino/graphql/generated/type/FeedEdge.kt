/*
 * Describes the FeedEdge object type by name only, declaring no interfaces.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class FeedEdge {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FeedEdge")
      .build()
  }
}
