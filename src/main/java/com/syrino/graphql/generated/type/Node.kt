/*
 * Describes the GraphQL interface Node by name, with no further builder settings.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.InterfaceType

public class Node {
  public companion object {
    public val type: InterfaceType = InterfaceType.Builder(name = "Node").build()
  }
}
