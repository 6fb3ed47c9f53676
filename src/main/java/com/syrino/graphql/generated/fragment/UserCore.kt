/*
 * Holds one user read from a GraphQL fragment; only id and resourceId are non-null.
 */
package com.syrino.graphql.generated.fragment

import com.apollographql.apollo.api.Fragment

data class UserCore(
  val id: String,
  val resourceId: String,
  val name: String?,
  val firstName: String?,
  val lastName: String?,
  val avatarUrl: String?,
) : Fragment.Data
