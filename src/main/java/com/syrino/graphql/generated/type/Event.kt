/*
 * Declares the Event object type, which implements four interfaces including PostInterface and
 * Reactable.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

public class Event {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Event")
      .interfaces(listOf(DatabaseRecord.type,Node.type,PostInterface.type,Reactable.type))
      .build()
  }
}
