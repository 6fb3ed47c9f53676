/*
 * Holds the id, resourceId and discoverable values read for SpaceCore.
 */
package com.syrino.graphql.generated.fragment

import com.apollographql.apollo.api.Fragment

public data class SpaceCore(
  public val id: String,
  public val resourceId: String,
  public val discoverable: Boolean,
) : Fragment.Data
