/*
 * Describes the FeedPromptSetItem object type, which implements the Node interface in the schema.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class FeedPromptSetItem {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FeedPromptSetItem")
      .interfaces(listOf(Node.type))
      .build()
  }
}
