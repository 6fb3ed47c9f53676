/*
 * Describes the FeedConnection object type by name, with no interfaces declared.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class FeedConnection {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FeedConnection")
      .build()
  }
}
