/*
 * Holds Apollo's descriptor of the GraphQL union FeedItem, whose members are FeedPostItem,
 * FeedPromptItem and FeedPromptSetItem.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.UnionType

public class FeedItem {
  public companion object {
    public val type: UnionType = UnionType("FeedItem", FeedPostItem.type, FeedPromptItem.type, FeedPromptSetItem.type)
  }
}
