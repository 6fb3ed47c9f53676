/*
 * Converts the FeedPostItemCore fragment and its nested Actor, Space, Post, OnPost and Creator
 * objects between JSON and Kotlin values, with one adapter object per type. The top-level adapter
 * matches each incoming field name against RESPONSE_NAMES and passes the value to a scalar adapter
 * or to a nested adapter wrapped in obj(true).nullable(). That wrapper reads the whole nested
 * object into a buffer, which lets the nested adapter rewind it. Actor, Space and Creator read
 * __typename, rewind, and let the UserCore or SpaceCore adapter read the same object a second
 * time; Post rewinds only when its typename matches Post. toJson writes the same fields back in
 * list order, and fragment fields are merged into the enclosing object.
 */
package com.syrino.graphql.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.syrino.graphql.generated.type.FeedAction
import com.syrino.graphql.generated.type.ISO8601DateTime
import com.syrino.graphql.generated.type.adapter.FeedAction_ResponseAdapter

/**
 * Every adapter below is a singleton whose only field is a read-only name list, so one instance
 * serves all calls.
 */
public object FeedPostItemCoreImpl_ResponseAdapter {
  public object FeedPostItemCore : Adapter<com.syrino.graphql.generated.fragment.FeedPostItemCore> {
    /**
     * fromJson's when branches are keyed by each name's position here: actedAt is 2 and post is 6.
     * Reordering or inserting a name without renumbering the branches would send values to the
     * wrong adapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "action",
      "actedAt",
      "isIntroduction",
      "actor",
      "space",
      "post"
    )

    /**
     * Fields may arrive in any order, and each lands in its local var by index; a repeated name
     * overwrites the earlier value. The loop ends at the first selectName result that is not one
     * of the listed indices, and then the required fields are checked.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.FeedPostItemCore {
      var _id: String? = null
      var _action: FeedAction? = null
      var _actedAt: String? = null
      var _isIntroduction: Boolean? = null
      var _actor: com.syrino.graphql.generated.fragment.FeedPostItemCore.Actor? = null
      var _space: com.syrino.graphql.generated.fragment.FeedPostItemCore.Space? = null
      var _post: com.syrino.graphql.generated.fragment.FeedPostItemCore.Post? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _action = FeedAction_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // actedAt is read through the adapter that customScalarAdapters supplies for the
          // ISO8601DateTime scalar, typed as String here. nullable() turns a JSON null into null
          // without calling that adapter.
          2 -> _actedAt = customScalarAdapters.responseAdapterFor<String>(ISO8601DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          3 -> _isIntroduction = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object before Actor.fromJson runs, which Actor needs
          // because it calls rewind; nullable() returns null for a JSON null.
          4 -> _actor = Actor.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> _space = Space.obj(true).nullable().fromJson(reader, customScalarAdapters)
          6 -> _post = Post.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // id, action and isIntroduction are required, and missingField throws if any of them was
      // never set. actedAt, actor, space and post stay null when absent. For example, a response
      // holding only id, action and isIntroduction yields an item whose other four properties are
      // null.
      return com.syrino.graphql.generated.fragment.FeedPostItemCore(
        id = _id ?: missingField(reader, "id"),
        action = _action ?: missingField(reader, "action"),
        actedAt = _actedAt,
        isIntroduction = _isIntroduction ?: missingField(reader, "isIntroduction"),
        actor = _actor,
        space = _space,
        post = _post
      )
    }

    /**
     * Writes no object brackets; the caller opens and closes the object. Every property is
     * written, including nulls for the nullable ones, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.FeedPostItemCore,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("action")
      FeedAction_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)

      writer.name("actedAt")
      // For a null actedAt, nullable() writes JSON null without calling the scalar adapter.
      customScalarAdapters.responseAdapterFor<String>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.actedAt)

      writer.name("isIntroduction")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isIntroduction)

      writer.name("actor")
      Actor.obj(true).nullable().toJson(writer, customScalarAdapters, value.actor)

      writer.name("space")
      Space.obj(true).nullable().toJson(writer, customScalarAdapters, value.space)

      writer.name("post")
      Post.obj(true).nullable().toJson(writer, customScalarAdapters, value.post)
    }
  }

  /**
   * Actor is built from two reads of one JSON object: this adapter picks out __typename, and
   * UserCore's adapter reads its own fields after the rewind.
   */
  public object Actor : Adapter<com.syrino.graphql.generated.fragment.FeedPostItemCore.Actor> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.FeedPostItemCore.Actor {
      var __typename: String? = null
      // This pass collects only __typename and stops at the first selectName result other than 0.
      while (true) {
        if (reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else {
          break
        }
      }
      // Moves the reader back to the start of this object, which is possible because obj(true)
      // buffered it. Without the rewind, UserCore's adapter would start after the fields this loop
      // already consumed.
      reader.rewind()
      val userCore = UserCoreImpl_ResponseAdapter.UserCore.fromJson(reader, customScalarAdapters)
      // __typename is required here, and missingField throws if it was absent.
      return com.syrino.graphql.generated.fragment.FeedPostItemCore.Actor(
       __typename = __typename ?: missingField(reader, "__typename"),
       userCore = userCore
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.FeedPostItemCore.Actor,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // UserCore's fields go straight after __typename in the same object, not under a nested
      // name, which mirrors how fromJson reads both from one object.
      UserCoreImpl_ResponseAdapter.UserCore.toJson(writer, customScalarAdapters, value.userCore)
    }
  }

  /**
   * Uses the same two-pass read as Actor, with SpaceCore's adapter reading id, resourceId and
   * discoverable from the rewound object.
   */
  public object Space : Adapter<com.syrino.graphql.generated.fragment.FeedPostItemCore.Space> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.FeedPostItemCore.Space {
      var __typename: String? = null
      while (true) {
        if (reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else {
          break
        }
      }
      reader.rewind()
      val spaceCore = SpaceCoreImpl_ResponseAdapter.SpaceCore.fromJson(reader, customScalarAdapters)
      return com.syrino.graphql.generated.fragment.FeedPostItemCore.Space(
       __typename = __typename ?: missingField(reader, "__typename"),
       spaceCore = spaceCore
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.FeedPostItemCore.Space,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SpaceCoreImpl_ResponseAdapter.SpaceCore.toJson(writer, customScalarAdapters, value.spaceCore)
    }
  }

  /**
   * The typename decides whether the OnPost fields are read. A Post-typed object yields an onPost
   * value, and any other typename leaves onPost null.
   */
  public object Post : Adapter<com.syrino.graphql.generated.fragment.FeedPostItemCore.Post> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.FeedPostItemCore.Post {
      var __typename: String? = null
      var onPost: com.syrino.graphql.generated.fragment.FeedPostItemCore.OnPost? = null
      while (true) {
        if (reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else {
          break
        }
      }
      // check throws IllegalStateException when no __typename was read; after it, __typename is
      // smart-cast to String for the calls below.
      check(__typename != null) { "__typename was not found" }
      // The OnPost fields are only read when the concrete type is Post
      if (possibleTypes("Post").evaluate(customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // evaluate also receives the false variables and deferred fragment identifiers from
        // customScalarAdapters. A true result means the OnPost selection applies, and the rewind
        // lets OnPost read the object from its first field.
        reader.rewind()
        onPost = OnPost.fromJson(reader, customScalarAdapters)
      }

      return com.syrino.graphql.generated.fragment.FeedPostItemCore.Post(
        __typename = __typename,
        onPost = onPost
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.FeedPostItemCore.Post,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // When onPost is null only __typename is written, so writing and then reading a non-Post
      // value gives back onPost null.
      if (value.onPost != null) {
        OnPost.toJson(writer, customScalarAdapters, value.onPost)
      }
    }
  }

  public object OnPost : Adapter<com.syrino.graphql.generated.fragment.FeedPostItemCore.OnPost> {
    /**
     * Positions 0 to 10 match the when branches in fromJson; for example, commentCount is 5 and
     * creator is 10.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "resourceId",
      "contentKind",
      "bodyText",
      "bodyHtml",
      "commentCount",
      "cheerCount",
      "cheersEnabled",
      "commentsEnabled",
      "createdAt",
      "creator"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.FeedPostItemCore.OnPost {
      var _id: String? = null
      var _resourceId: String? = null
      var _contentKind: String? = null
      var _bodyText: String? = null
      var _bodyHtml: String? = null
      var _commentCount: Int? = null
      var _cheerCount: Int? = null
      var _cheersEnabled: Boolean? = null
      var _commentsEnabled: Boolean? = null
      var _createdAt: String? = null
      var _creator: com.syrino.graphql.generated.fragment.FeedPostItemCore.Creator? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _resourceId = StringAdapter.fromJson(reader, customScalarAdapters)
          // contentKind, bodyText and bodyHtml accept JSON null and stay null when absent, unlike
          // id and resourceId.
          2 -> _contentKind = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _bodyText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _bodyHtml = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _commentCount = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _cheerCount = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _cheersEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _commentsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Unlike actedAt, createdAt uses the scalar adapter without nullable(), and a missing
          // value makes missingField throw below.
          9 -> _createdAt = customScalarAdapters.responseAdapterFor<String>(ISO8601DateTime.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the creator object so that Creator.fromJson can rewind it.
          10 -> _creator = Creator.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Seven fields are required: id, resourceId, commentCount, cheerCount, cheersEnabled,
      // commentsEnabled and createdAt. Each missing one throws through missingField, so a post
      // without cheerCount fails even when every other field is present.
      return com.syrino.graphql.generated.fragment.FeedPostItemCore.OnPost(
        id = _id ?: missingField(reader, "id"),
        resourceId = _resourceId ?: missingField(reader, "resourceId"),
        contentKind = _contentKind,
        bodyText = _bodyText,
        bodyHtml = _bodyHtml,
        commentCount = _commentCount ?: missingField(reader, "commentCount"),
        cheerCount = _cheerCount ?: missingField(reader, "cheerCount"),
        cheersEnabled = _cheersEnabled ?: missingField(reader, "cheersEnabled"),
        commentsEnabled = _commentsEnabled ?: missingField(reader, "commentsEnabled"),
        createdAt = _createdAt ?: missingField(reader, "createdAt"),
        creator = _creator
      )
    }

    /**
     * Writes all eleven fields in RESPONSE_NAMES order, and the three nullable strings and creator
     * are written as JSON null when unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.FeedPostItemCore.OnPost,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("resourceId")
      StringAdapter.toJson(writer, customScalarAdapters, value.resourceId)

      writer.name("contentKind")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentKind)

      writer.name("bodyText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bodyText)

      writer.name("bodyHtml")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bodyHtml)

      writer.name("commentCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.commentCount)

      writer.name("cheerCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.cheerCount)

      writer.name("cheersEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.cheersEnabled)

      writer.name("commentsEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.commentsEnabled)

      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(ISO8601DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("creator")
      Creator.obj(true).nullable().toJson(writer, customScalarAdapters, value.creator)
    }
  }

  /**
   * Uses the same two-pass scheme as Actor: __typename first, then a rewind so that UserCore's
   * adapter reads the same creator object.
   */
  public object Creator : Adapter<com.syrino.graphql.generated.fragment.FeedPostItemCore.Creator> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrino.graphql.generated.fragment.FeedPostItemCore.Creator {
      var __typename: String? = null
      while (true) {
        if (reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else {
          break
        }
      }
      // Relies on the buffered object set up by Creator.obj(true) in OnPost.
      reader.rewind()
      val userCore = UserCoreImpl_ResponseAdapter.UserCore.fromJson(reader, customScalarAdapters)
      return com.syrino.graphql.generated.fragment.FeedPostItemCore.Creator(
       __typename = __typename ?: missingField(reader, "__typename"),
       userCore = userCore
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrino.graphql.generated.fragment.FeedPostItemCore.Creator,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserCoreImpl_ResponseAdapter.UserCore.toJson(writer, customScalarAdapters, value.userCore)
    }
  }
}
