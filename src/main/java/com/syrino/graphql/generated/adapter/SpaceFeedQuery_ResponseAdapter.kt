/*
 * Converts the JSON response of SpaceFeedQuery to and from its generated model types, using one
 * adapter object per selection level. Data reads network, Network reads an optional space, and
 * Space reads feed and then the SpaceCore fragment. Feed reads a list of edges plus pageInfo, and
 * each Edge reads a cursor and a node whose FeedPostItem fields come from the FeedPostItemCore
 * fragment. Fragment data is read by rewinding the same object, which depends on the buffered
 * obj(true) wrappers used for Space and Node. Required fields that never appear raise missingField
 * once the object has been read.
 */
package com.syrino.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.syrino.graphql.generated.SpaceFeedQuery
import com.syrino.graphql.generated.fragment.FeedPostItemCoreImpl_ResponseAdapter
import com.syrino.graphql.generated.fragment.SpaceCoreImpl_ResponseAdapter

public object SpaceFeedQuery_ResponseAdapter {
  public object Data : Adapter<SpaceFeedQuery.Data> {
    /**
     * Position in this list is the index selectName returns, so the when branches below must keep
     * the same order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("network")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.Data {
      var network: SpaceFeedQuery.Network? = null

      // Reads fields until selectName gives a value with no branch; network is only checked after
      // the loop, so its position in the object does not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> network = Network.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpaceFeedQuery.Data(
        network = network ?: throw missingField(reader, "network")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.Data
    ) {
      // Fields are written in selection order, mirroring what fromJson expects.
      writer.name("network")
      Network.obj().toJson(writer, customScalarAdapters, value.network)
    }
  }

  public object Edge : Adapter<SpaceFeedQuery.Edge> {
    public val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.Edge {
      var cursor: String? = null
      var node: SpaceFeedQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          // Node is wrapped with buffering because Node.fromJson rewinds to read the object a
          // second time; an unbuffered wrapper would leave nothing to rewind to.
          1 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpaceFeedQuery.Edge(
        cursor = cursor ?: throw missingField(reader, "cursor"),
        node = node ?: throw missingField(reader, "node")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.Edge
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Feed : Adapter<SpaceFeedQuery.Feed> {
    public val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.Feed {
      var edges: List<SpaceFeedQuery.Edge>? = null
      var pageInfo: SpaceFeedQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each list element goes through Edge's own object wrapper; an empty array gives an
          // empty list, which passes the null check, while a missing edges key throws.
          0 -> edges =
              Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpaceFeedQuery.Feed(
        edges = edges ?: throw missingField(reader, "edges"),
        pageInfo = pageInfo ?: throw missingField(reader, "pageInfo")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.Feed
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters,
          value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  public object Network : Adapter<SpaceFeedQuery.Network> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "space")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.Network {
      var id: String? = null
      var space: SpaceFeedQuery.Space? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null here leaves space as null and is accepted, unlike id, which must be
          // present; buffering is needed because Space.fromJson rewinds for its fragment.
          1 -> space =
              Space.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpaceFeedQuery.Network(
        id = id ?: throw missingField(reader, "id"),
        space = space
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.Network
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("space")
      Space.obj(true).nullable().toJson(writer, customScalarAdapters, value.space)
    }
  }

  public object Node : Adapter<SpaceFeedQuery.Node> {
    /**
     * Only __typename is read directly; the FeedPostItem fields come from a second pass over the
     * same object.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.Node {
      var __typename: String? = null
      var onFeedPostItem: SpaceFeedQuery.OnFeedPostItem? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename throws IllegalStateException here instead of missingField, because
      // the type name decides which fields are read next.
      val typeName = __typename ?: throw IllegalStateException("__typename was not found")
      // Decides whether the FeedPostItem inline fragment applies: for a node whose __typename is
      // FeedPostItem the fragment is parsed, while for any other type name onFeedPostItem stays
      // null. The false variables and deferred fragment identifiers from customScalarAdapters are
      // passed along to this evaluation.
      if (possibleTypes("FeedPostItem").evaluate(customScalarAdapters.falseVariables, typeName,
            customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // Goes back to the start of the node object, since the loop above has already consumed its
        // fields.
        reader.rewind()
        onFeedPostItem = OnFeedPostItem.fromJson(reader, customScalarAdapters)
      }

      return SpaceFeedQuery.Node(
        __typename = typeName,
        onFeedPostItem = onFeedPostItem
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields are written into the same JSON object without a key of their own, so a
      // node that is not a FeedPostItem serializes as just its __typename.
      if (value.onFeedPostItem != null) OnFeedPostItem.toJson(writer, customScalarAdapters,
          value.onFeedPostItem)
    }
  }

  public object OnFeedPostItem : Adapter<SpaceFeedQuery.OnFeedPostItem> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.OnFeedPostItem {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Second rewind, this time inside the pass Node started, so the fragment adapter sees the
      // whole object from its first field.
      reader.rewind()
      val feedPostItemCore =
          FeedPostItemCoreImpl_ResponseAdapter.FeedPostItemCore.fromJson(reader, customScalarAdapters)

      return SpaceFeedQuery.OnFeedPostItem(
        __typename = __typename ?: throw missingField(reader, "__typename"),
        feedPostItemCore = feedPostItemCore
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.OnFeedPostItem
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends the fragment's fields to the object already open, after __typename.
      FeedPostItemCoreImpl_ResponseAdapter.FeedPostItemCore.toJson(writer, customScalarAdapters,
          value.feedPostItemCore)
    }
  }

  public object PageInfo : Adapter<SpaceFeedQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("endCursor", "hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.PageInfo {
      var endCursor: String? = null
      var hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // endCursor accepts JSON null and stays null when absent, so it has no missingField
          // check, while hasNextPage is required.
          0 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpaceFeedQuery.PageInfo(
        endCursor = endCursor,
        hasNextPage = hasNextPage ?: throw missingField(reader, "hasNextPage")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.PageInfo
    ) {
      writer.name("endCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  public object Space : Adapter<SpaceFeedQuery.Space> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "feed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SpaceFeedQuery.Space {
      var __typename: String? = null
      var feed: SpaceFeedQuery.Feed? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // feed uses an unbuffered wrapper, unlike Node, because Feed never rewinds.
          1 -> feed = Feed.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds the buffered Space object so the SpaceCore fragment adapter can read its own
      // fields from it, including ones already seen in the loop.
      reader.rewind()
      val spaceCore =
          SpaceCoreImpl_ResponseAdapter.SpaceCore.fromJson(reader, customScalarAdapters)

      return SpaceFeedQuery.Space(
        __typename = __typename ?: throw missingField(reader, "__typename"),
        feed = feed ?: throw missingField(reader, "feed"),
        spaceCore = spaceCore
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SpaceFeedQuery.Space
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("feed")
      Feed.obj().toJson(writer, customScalarAdapters, value.feed)
      // SpaceCore fields are merged into the same object after feed, so the output holds both
      // selections side by side.
      SpaceCoreImpl_ResponseAdapter.SpaceCore.toJson(writer, customScalarAdapters,
          value.spaceCore)
    }
  }
}
