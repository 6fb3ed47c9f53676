/*
 * Describes the GraphQL interface PostInterface by name, with no further builder settings.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.InterfaceType

public class PostInterface {
  public companion object {
    public val type: InterfaceType = InterfaceType.Builder(name = "PostInterface").build()
  }
}
