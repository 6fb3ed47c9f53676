/*
 * Builds a tag from a TagData record, adds local flags for read-only and placeholder display, and
 * derives a name, theme and posting rights from it. Most properties read straight through to
 * tagData. The role and permission checks combine the tag's type with the current User and
 * Network, so they answer true only for NETWORK and FLEX_SPACE tags. Tags come only from the
 * companion factories. markAsQuestion later rewrites the wrapped TagData itself, while the other
 * mark methods only flip flags on this object.
 */
package com.syrino.android.data.models

import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.constants.TagType.FLEX_SPACE
import com.syrino.android.data.constants.TagType.NETWORK
import com.syrino.android.data.constants.TagType.POLL
import com.syrino.android.data.constants.TagType.QUESTION
import com.syrino.android.data.json.TagData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.theme.data.ThemeData

import java.io.Serializable

class Tag private constructor(val tagData: TagData) : Serializable,
    FeatureFlagContainer {

    /**
     * These flags live only on this object, not in tagData; the name getter reads isReadOnly and
     * isSpacePlaceholder to pick its placeholder string.
     */
    var isReadOnly = false
        private set
    var isSectionPlaceholder = false
        private set
    var isSpacePlaceholder = false
        private set

    val avatarUrl: String
        get() = tagData.avatarUrl

    val canCreateContent: Boolean
        get() = tagData.canCreateContent

    val hasAvatar: Boolean
        get() = tagData.isNotEmpty() && !tagData.avatarUrl.isBlank()

    val hasSpaceAboutPlanAccess: Boolean
        get() = tagData.hasSpaceAboutPlanAccess

    val hasTheme: Boolean
        get() = theme.isNotEmpty()

    val id: Long
        get() = tagData.id

    /**
     * The getter checks in order: a non-blank value assigned here wins, then an empty tagData
     * gives EMPTY, then a space placeholder formats tagData.name into a string resource, and
     * otherwise tagData.name is used as plain text. For example, a read-only placeholder takes
     * member_space_owner_tag_string with tagData.name as its argument.
     */
    var name: MNString = MNString.EMPTY
        get() = when {
            field.isNotBlank() -> field
            tagData.isEmpty() -> MNString.EMPTY
            isSpacePlaceholder -> MNString.fromStringRes(
                if (isReadOnly) {
                    R.string.member_space_owner_tag_string
                } else {
                    R.string.member_space_tag_string
                },
                tagData.name
            )
            else -> MNString.fromString(tagData.name)
        }

    /**
     * Prefers the tag's own theme and falls back to the current network's theme when the tag
     * carries none.
     */
    val overrideTheme: ThemeData
        get() {
            return if (tagData.theme.isNotEmpty()) {
                tagData.theme
            } else {
                Network.current().theme
            }
        }

    fun getPrivacy() = tagData.privacy

    /**
     * Ownable types (NETWORK, FLEX_SPACE) always take the current network theme, even when tagData
     * has its own theme; every other type goes through overrideTheme. hasTheme is judged on this
     * result.
     */
    val theme: ThemeData
        get() {
            return if (isOwnableSpaceType) {
                Network.current().theme
            } else {
                overrideTheme
            }
        }

    val type: TagType?
        get() = tagData.type

    val isAccessGated: Boolean
        get() = tagData.hasSpaceAboutPlanAccess

    fun isAnyPrivacy(vararg privacyTypes: SpacePrivacy): Boolean {
        return getPrivacy().isEqualAny(*privacyTypes)
    }

    fun isAnyType(vararg tagTypes: TagType): Boolean {
        return tagTypes.contains(type)
    }

    val isClientSideOnly: Boolean
        get() = type == NETWORK

    fun isDiscoverable(): Boolean {
        return tagData.discoverable
    }

    fun isEmpty(): Boolean {
        return tagData.isEmpty()
    }

    val isExplorable: Boolean
        get() = tagData.explorable

    /**
     * Each of these four checks gives false for non-ownable types. For ownable ones toSpaceType is
     * non-null, and the == true comparison turns a null result into false.
     */
    val isHost: Boolean
        get() = isOwnableSpaceType && toSpaceType()?.let { User.current().isHostOf(id, it) } == true

    val isHostOrModerator: Boolean
        get() = isOwnableSpaceType && toSpaceType()?.let { User.current().isHostOrModeratorOf(id, it) } == true

    val isJoinable: Boolean
        get() = tagData.joinable

    val isMember: Boolean
        get() = isOwnableSpaceType && toSpaceType()?.let { User.current().isMemberOf(id, it) } == true

    val isModerator: Boolean
        get() = isOwnableSpaceType && toSpaceType()?.let { User.current().isModeratorOf(id, it) } == true

    val isNetworkType: Boolean
        get() = isType(NETWORK)

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    /**
     * SEGMENT maps to a SpaceType but is not ownable, so segment tags never pass the host, member
     * or moderator checks.
     */
    val isOwnableSpaceType: Boolean
        get() = setOf(NETWORK, FLEX_SPACE).contains(type)

    fun isPrivacy(privacyType: SpacePrivacy): Boolean {
        return getPrivacy() == privacyType
    }

    fun isType(tagType: TagType): Boolean {
        return type == tagType
    }

    fun isVisible(): Boolean {
        return tagData.isNotEmpty() && tagData.isVisible
    }

    /**
     * Changes the wrapped TagData in place, turning it into a question with id 0, the same id that
     * the placeholder factories use; the id and type getters reflect the change at once.
     */
    fun markAsQuestion() {
        tagData.apply {
            type = QUESTION
            id = 0
        }
    }

    @JvmOverloads
    fun markAsReadOnly(readOnly: Boolean = true) {
        this.isReadOnly = readOnly
    }

    @JvmOverloads
    fun markAsSpacePlaceholder(placeholder: Boolean = true) {
        isSpacePlaceholder = placeholder
    }

    /** Opens the page of the space this tag names. */
    fun navigateToSpace() {
        SolmeBexFragment.createForSpace(id).show()
    }

    /**
     * The when lists every TagType constant plus null and has no else branch, so adding a constant
     * to TagType stops this from compiling until it is mapped here.
     */
    fun toSpaceType(): SpaceType? {
        return when (type) {
            NETWORK -> SpaceType.NETWORK
            FLEX_SPACE -> SpaceType.FLEX_SPACE
            TagType.SEGMENT -> SpaceType.SEGMENT
            TagType.QUESTION,
            TagType.POLL,
            TagType.ARTICLE,
            TagType.EVENT,
            TagType.SECTION_PLACEHOLDER,
            null,
            -> null
        }
    }

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return tagData.isFeatureFlagEnabled(featureFlag)
    }

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean {
        return tagData.isFeatureFlagEnabled(featureFlag)
    }

    /**
     * Gates run in order: ownable type, then a visible feed, then the rule for the post type. For
     * example, "poll" on a flex space with FEED and POLLS on, for a plain member, returns true
     * only when MEMBER_POLL_CREATION is also on; a host gets true regardless of that flag.
     */
    fun canCreatePost(postType: String): Boolean {
        if (!isOwnableSpaceType) {
            return false
        }

        val enabledFeatures = tagData.enabledFeatures
        // Event posts skip the feed requirement, so they can still be created when FEED is off.
        val showFeed = enabledFeatures.getOrFallback(FeatureFlag.FEED) || postType == "event"
        if (!showFeed) {
            return false
        }

        // After the ownable check this mapping is always non-null; the elvis only narrows the
        // type.
        val spaceType = toSpaceType() ?: return false
        val userIsHostOrModeratorOfCurrentSpace = User.current().isHostOrModeratorOf(id, spaceType)
        val userIsMemberOfCurrentSpace = User.current().isMemberOf(id, spaceType)

        // The post type's feature must be on; hosts and moderators may always post,
        // members only when member creation is enabled
        fun canCreate(featureFlag: FeatureFlag, memberCreationFlag: FeatureFlag): Boolean {
            return enabledFeatures.getOrFallback(featureFlag) &&
                (userIsHostOrModeratorOfCurrentSpace ||
                    (userIsMemberOfCurrentSpace && enabledFeatures.getOrFallback(memberCreationFlag)))
        }

        return when (postType) {
            "article" -> {
                canCreate(
                    FeatureFlag.ARTICLES,
                    FeatureFlag.MEMBER_ARTICLE_CREATION
                )
            }
            "event" -> {
                canCreate(
                    FeatureFlag.EVENTS,
                    FeatureFlag.MEMBER_EVENT_CREATION
                )
            }
            "poll" -> {
                canCreate(
                    FeatureFlag.POLLS,
                    FeatureFlag.MEMBER_POLL_CREATION
                )
            }
            "tip" -> {
                canCreate(
                    FeatureFlag.POSTS,
                    FeatureFlag.MEMBER_POST_CREATION
                )
            }
            "prompt",
            "introduction",
            -> {
                // These types are decided by isMemberOf alone, once the ownable and feed checks
                // have passed.
                userIsMemberOfCurrentSpace
            }
            "space_page",
            "event_page",
            -> {
                false
            }
            else -> false
        }
    }

    /**
     * Requires an ownable tag and Chime availability first. On a network tag a host may always go
     * live, and a moderator only with the network's moderator flag; on a flex space the host and
     * the moderator each need their own network flag.
     */
    fun canCurrentUserGoLive(): Boolean {
        if (!this.isOwnableSpaceType) {
            return false
        }
        if (!AppUtil.hasChimeAvailable()) {
            return false
        }
        if (isNetworkType) {
            return this.isHost ||
                (this.isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION))
        }
        val userCanGoLive =
            this.isHost && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
        val moderatorCanGoLive =
            this.isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)

        // Also returns true when a tag freshly built by create() for the current network allows
        // going live, so rights granted on that tag apply here too.
        return create().canCurrentUserGoLive() || userCanGoLive || moderatorCanGoLive
    }

    companion object {
        private const val PLACEHOLDER_ID = 0L

        @JvmStatic
        @JvmOverloads
        fun create(data: TagData = TagData.fromSpace(Network.current())): Tag {
            return Tag(data)
        }

        /**
         * Assigning name stores the header in the backing field, which the name getter returns
         * ahead of tagData.name while it is non-blank.
         */
        @JvmStatic
        fun createPoll(): Tag {
            val pollData = TagData().apply {
                id = PLACEHOLDER_ID
                type = POLL
                isVisible = true
            }
            return Tag(pollData)
                .apply {
                    name = MNString.fromStringRes(R.string.poll_header)
                }
        }

        @JvmStatic
        fun createQuestion(): Tag {
            val questionData = TagData().apply {
                id = PLACEHOLDER_ID
                type = QUESTION
                isVisible = true
            }
            return Tag(questionData)
                .apply {
                    name = MNString.fromStringRes(R.string.question_header)
                }
        }

        @JvmStatic
        fun empty(): Tag {
            return Tag(TagData())
        }

        @JvmStatic
        fun from(space: Space): Tag {
            return Tag(TagData.fromSpace(space))
        }
    }
}
