/*
 * Describes the GraphQL union PostContent, whose member types are Post, Event and Poll.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.UnionType

public class PostContent {
  public companion object {
    public val type: UnionType = UnionType("PostContent", Post.type, Event.type, Poll.type)
  }
}
