/*
 * Describes the Network object type, which implements DatabaseRecord and Node.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

public class Network {
  public companion object {
    /**
     * An argument definition named idOrSlug, built from its name alone.
     */
    public val __space_idOrSlug: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("idOrSlug").build()

    public val type: ObjectType = ObjectType.Builder("Network").interfaces(listOf(
      DatabaseRecord.type,
      Node.type
    )).build()
  }
}
