/*
 * Describes the FeedPostItem object type, which implements the Node interface in the schema.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class FeedPostItem {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FeedPostItem")
      .interfaces(listOf(Node.type))
      .build()
  }
}
