/*
 * Describes the FeedPromptItem object type, which implements the Node interface in the schema.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class FeedPromptItem {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FeedPromptItem")
      .interfaces(listOf(Node.type))
      .build()
  }
}
