/*
 * Describes the Query object type, which is built with no interfaces.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class Query {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
