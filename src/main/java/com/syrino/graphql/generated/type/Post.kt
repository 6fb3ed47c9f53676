/*
 * Describes the Post object type and its four interfaces: DatabaseRecord, Node, PostInterface and
 * Reactable.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class Post {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Post").interfaces(listOf(
      DatabaseRecord.type,
      Node.type,
      PostInterface.type,
      Reactable.type
    )).build()
  }
}
