/*
 * Builds the JSON request body for one analytics event, shaped as Gson-annotated classes: a
 * top-level visitor_id plus an event that holds name and properties, with properties holding the
 * nested object. Each constructor fills the whole tree in one pass. The first fills object, target
 * and channel data along with the two space ids. The second fills only the object type and a list
 * of impression ids. Every other field starts as null and can be set through its mutable property
 * after construction. With Gson's default settings, null fields are left out of the JSON.
 */
package com.syrino.android.app.analytics.json.body

import com.google.gson.annotations.SerializedName

/**
 * Request body for an analytics event, with nested classes matching the JSON structure.
 */
class EventLogBody {
    @SerializedName("event")
    var event: Event? = null
    @SerializedName("visitor_id")
    var visitorId: String? = null

    /**
     * objectType has no default but comes after the defaulted action. A Kotlin caller that skips
     * action must therefore pass objectType and anything after it by name.
     */
    @JvmOverloads
    constructor(eventName: String,
                action: String? = null,
                objectType: String,
                objectId: String? = null,
                targetType: String? = null,
                targetId: String? = null,
                channel: String? = null,
                visitorId: String? = null,
                owningSpaceId: Long? = null,
                contextSpaceId: Long? = null) {
        event = Event().apply {
            name = eventName
            properties = Properties().apply {
                // The this qualifier is needed because the constructor parameter of the same name
                // shadows Properties.action inside apply.
                this.action = action
                propertiesObject = PropertiesObject().apply {
                    // The ids and types given to the constructor go into the nested "object" JSON,
                    // not directly into properties.
                    id = objectId
                    type = objectType
                    this.targetType = targetType
                    this.targetId = targetId
                    this.channel = channel
                }
                // Both space ids belong to properties rather than object. owningSpaceId is
                // serialized under the key "space_id".
                this.owningSpaceId = owningSpaceId
                this.contextSpaceId = contextSpaceId
            }
        }
        this.visitorId = visitorId
    }

    /**
     * Body for Card Impression events. The impressions are stored as post ids or advertisement
     * ids depending on the card type.
     */
    constructor(eventName: String?,
                action: String?,
                objectType: String,
                cardType: CardType,
                impressionsList: ArrayList<*>,
                visitorId: String?) {
        val event = Event().apply {
            this.name = eventName
            this.properties = Properties().apply {
                this.action = action
                // For impression bodies, the object carries only its type, with no id or target.
                this.propertiesObject = PropertiesObject().apply {
                    this.type = objectType
                }

                // The card type decides which list is filled. POST writes post_ids and
                // ADVERTISEMENT writes advertisement_ids, and the other list stays null.
                when (cardType) {
                    CardType.POST -> this.postIds = impressionsList as ArrayList<Long>
                    CardType.ADVERTISEMENT -> this.advertisementIds = impressionsList as ArrayList<String>
                }
            }
        }

        // The tree is built in a local that shadows the property, so the property is assigned
        // through this.
        this.event = event
        this.visitorId = visitorId
    }

    /**
     * Event, Properties and PropertiesObject are inner classes, so each instance is tied to the
     * EventLogBody that created it.
     */
    inner class Event {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("properties")
        var properties: Properties? = null
    }

    /**
     * Properties can hold the optional: session_start, session_length, and session_end fields as
     * well as the object field, the action field, and the space id field.
     */
    inner class Properties {
        @SerializedName("action")
        var action: String? = null
        /**
         * Neither constructor sets the three session fields. Callers set them on properties after
         * construction.
         */
        @SerializedName("session_start")
        var sessionStart: String? = null
        @SerializedName("session_length")
        var sessionLength: Long? = null
        @SerializedName("session_end")
        var sessionEnd: String? = null
        @SerializedName("object")
        var propertiesObject: PropertiesObject? = null
        /**
         * The Kotlin name differs from its JSON key: this value is sent as "space_id".
         */
        @SerializedName("space_id")
        var owningSpaceId: Long? = null
        @SerializedName("context_space_id")
        var contextSpaceId: Long? = null

        /**
         * Only the impression constructor fills this list or advertisementIds, and it fills one of
         * them for each body.
         */
        @SerializedName("post_ids")
        var postIds: ArrayList<Long>? = null

        @SerializedName("advertisement_ids")
        var advertisementIds: ArrayList<String>? = null

        /**
         * Neither constructor sets this flag.
         */
        @SerializedName("permanently_dismissed")
        var permanentlyDismissed: Boolean? = null
    }

    /**
     * Contains data fields of the object that an event can be described by.
     */
    inner class PropertiesObject {
        @SerializedName("id")
        var id: String? = null
        @SerializedName("type")
        var type: String? = null
        @SerializedName("target_id")
        var targetId: String? = null
        @SerializedName("target_type")
        var targetType: String? = null
        @SerializedName("channel")
        var channel: String? = null

        /**
         * Neither constructor sets this field or any field below it in this class. They are
         * assigned on propertiesObject after construction.
         */
        @SerializedName("post_id")
        var postId: Long? = null

        @SerializedName("comment_id")
        var commentId: Long? = null

        @SerializedName("network_id")
        var networkId: Long? = null

        @SerializedName("secondary_target_type")
        var secondaryTargetType: String? = null
        @SerializedName("secondary_target_id")
        var secondaryTargetId: String? = null
        @SerializedName("post_type")
        var postType: String? = null
        @SerializedName("placement")
        var placement: String? = null
        @SerializedName("description")
        var description: String? = null
        @SerializedName("context_type")
        var contextType: String? = null
        @SerializedName("context_id")
        var contextId: String? = null
        @SerializedName("click_source")
        var clickSource: String? = null
    }

    /**
     * Passed to the impression constructor to choose which id list receives the impressions.
     */
    enum class CardType(val value: Int) {
        POST(0),
        ADVERTISEMENT(1),
    }
}
