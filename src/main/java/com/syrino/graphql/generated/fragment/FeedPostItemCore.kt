/*
 * Holds one parsed feed entry from a GraphQL fragment: who acted, in which space, and on which
 * post. The nested classes follow the query's selection shape, and several of them wrap shared
 * UserCore or SpaceCore fragment data beside the returned __typename.
 */
package com.syrino.graphql.generated.fragment

import com.apollographql.apollo.api.Fragment
import com.syrino.graphql.generated.type.FeedAction

data class FeedPostItemCore(
  val id: String,
  val action: FeedAction,
  val actedAt: String?,
  val isIntroduction: Boolean,
  val actor: Actor?,
  val space: Space?,
  val post: Post?
) : Fragment.Data {
  data class Actor(
    val __typename: String,
    val userCore: UserCore
  )

  data class Space(
    val __typename: String,
    val spaceCore: SpaceCore
  )

  /**
   * onPost is filled only when the returned post type matches the Post inline fragment, and is
   * null otherwise.
   */
  data class Post(
    val __typename: String,
    val onPost: OnPost?
  )

  data class OnPost(
    val id: String,
    val resourceId: String,
    val contentKind: String?,
    val bodyText: String?,
    val bodyHtml: String?,
    val commentCount: Int,
    val cheerCount: Int,
    val cheersEnabled: Boolean,
    val commentsEnabled: Boolean,
    val createdAt: String,
    val creator: Creator?
  )

  data class Creator(
    val __typename: String,
    val userCore: UserCore
  )
}
