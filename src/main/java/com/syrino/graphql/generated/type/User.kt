/*
 * Describes the User object type, which implements DatabaseRecord and Node.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class User {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("User").interfaces(listOf(
      DatabaseRecord.type,
      Node.type
    )).build()
  }
}
