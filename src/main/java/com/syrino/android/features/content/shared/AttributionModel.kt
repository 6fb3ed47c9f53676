/*
 * Holds what an attribution row displays for a member, post card or comment: up to three avatar
 * URLs, title, subtitle, tag, badge, style and click handlers. Callers fill it through the
 * updateFrom methods or the companion factories, or by chaining setters that each return this same
 * instance. Only the update methods replace memberObject, and the milestone emoji and network role
 * are recomputed from Network.current() on every read. The signal methods hand clicks back to
 * whichever listeners were stored.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import org.apache.commons.lang3.StringUtils

class AttributionModel : BaseComponentModel<AttributionModel>()
{
    /**
     * Values are grouped by where the row appears: feed, detail, comment or member list. Within
     * this class, only updateFromComment picks a style itself, and it picks among the three
     * COMMENT values.
     */
    enum class Style {
        FEED_DEFAULT,
        FEED_ON_IMAGE,
        FEED_THEME,

        DETAIL_DEFAULT,
        DETAIL_LIGHT_NO_MARGINS,
        DETAIL_ON_IMAGE,
        DETAIL_THEME,

        COMMENT_DEFAULT,
        COMMENT_ON_IMAGE,
        COMMENT_THEME,

        MEMBER_LIST,
    }

    var badge: BadgeModel? = null

    var shouldShowMoreMenuButton: Boolean = false

    /**
     * Private, unlike the other two listeners, so setOnSubtitleClickListener is the only way to
     * set it.
     */
    private var onSubtitleClickListener: MNConsumer<AttributionModel>? = null
    var onAvatarAndTitleClickListener: MNConsumer<AttributionModel>? = null
    var onMoreMenuButtonClickListener: MNAction? = null
    var style: Style = Style.FEED_DEFAULT

    val hasBadge: Boolean
        get() = badge != null

    /**
     * The setter is private so only updateFromMember, updateFromComment and withMember replace it.
     * hasMemberObject reports whether it is non-empty.
     */
    var memberObject: MemberData = MemberData()
        private set
    var titleText: MNString = MNString.EMPTY
    var subTitleText: MNString = MNString.EMPTY
    var isSubtitleAllCaps: Boolean = true
    var tagText: MNString = MNString.EMPTY
    var imageUrl: String = ""
    var secondImageUrl: String = ""
    var thirdImageUrl: String = ""
    /**
     * Not cached, so a change to the current Network or to memberObject shows up on the next read.
     */
    val memberMilestoneEmoji: String
        get() = Network.current().getMilestoneEmoji(memberObject.gamificationMilestoneDay)
    /**
     * Looked up by member id in the current Network, and may be null.
     */
    val networkRole: UserRole?
        get() = Network.current().getUserRole(memberObject.id)

    /**
     * isNotBlank treats an empty or whitespace-only URL such as " " as no image, and the other has
     * methods test their fields the same way.
     */
    fun hasImage(): Boolean {
        return StringUtils.isNotBlank(imageUrl)
    }

    fun hasMemberObject(): Boolean {
        return memberObject.isNotEmpty()
    }

    /**
     * Only a positive day counts, so 0 or a negative value means no milestone.
     */
    fun hasReachedMilestone(): Boolean {
        return memberObject.gamificationMilestoneDay > 0
    }

    fun hasSecondImage(): Boolean {
        return StringUtils.isNotBlank(secondImageUrl)
    }

    fun hasSubTitleText(): Boolean {
        return subTitleText.isNotBlank()
    }

    fun hasTagText(): Boolean {
        return tagText.isNotBlank()
    }

    fun hasThirdImage(): Boolean {
        return StringUtils.isNotBlank(thirdImageUrl)
    }

    fun hasTitleText(): Boolean {
        return titleText.isNotBlank()
    }

    /**
     * JvmOverloads also gives Java callers a two-argument version. When tag is omitted, tagText is
     * reset to empty rather than kept. The avatar always comes from the member, without the
     * current-user swap that updateFromCard makes.
     */
    @JvmOverloads
    fun updateFromMember(
        member: MemberData,
        spaceContext: OwnableSpace,
        tag: MNString = MNString.EMPTY
        ): AttributionModel {
        this.memberObject = member
        this.setImageUrl(member.avatarUrl)
        this.setTitleText(member.fullName)
        // The subtitle depends on spaceContext, so the same member can get different subtitles in
        // different spaces.
        this.subTitleText = member.getAttributionTitle(spaceContext)
        this.tagText = tag

        return this
    }

    fun setImageUrl(url: String): AttributionModel {
        imageUrl = url
        return this
    }

    fun setSecondImageUrl(url: String): AttributionModel {
        secondImageUrl = url
        return this
    }

    fun setStyle(style: Style): AttributionModel {
        this.style = style
        return this
    }

    fun setSubTitleText(text: MNString): AttributionModel {
        this.subTitleText = text
        return this
    }

    /**
     * The String overloads wrap plain text with MNString.fromString, so callers can pass either
     * type.
     */
    fun setSubTitleText(text: String): AttributionModel {
        this.subTitleText = MNString.fromString(text)
        return this
    }

    fun setSubtitleAllCaps(isAllCaps: Boolean): AttributionModel {
        this.isSubtitleAllCaps = isAllCaps
        return this
    }

    fun setTagText(text: MNString): AttributionModel {
        this.tagText = text
        return this
    }

    fun setTagText(text: String): AttributionModel {
        this.tagText = MNString.fromString(text)
        return this
    }

    fun setThirdImageUrl(url: String): AttributionModel {
        thirdImageUrl = url
        return this
    }

    fun setTitleText(text: MNString): AttributionModel {
        this.titleText = text
        return this
    }

    fun setTitleText(text: String): AttributionModel {
        this.titleText = MNString.fromString(text)
        return this
    }

    /**
     * Sets up to three image URLs, taken in order from [urls].
     * Any further URLs are ignored; an empty list leaves the model unchanged.
     *
     * @param urls
     */
    fun setImageUrls(urls: List<String>): AttributionModel {
        // sourceCount caps at three. Five URLs fill all three slots and ignore the other two, and
        // two URLs fill only the first and second slots. Slots past the list length keep their
        // previous values, and an empty list matches no branch.
        val maxImages = 3
        //check the biggest amount of space we are able to use
        val sourceCount = maxImages.coerceAtMost(urls.size)
        when(sourceCount) {
            1 -> {
                //Set image url only
                imageUrl = urls[0]
                return this
            }
            2 -> {
                //Set first two images
                secondImageUrl = urls[1]
                imageUrl = urls[0]
                return this
            }
            3 -> {
                //Set all three images
                thirdImageUrl = urls[2]
                secondImageUrl = urls[1]
                imageUrl = urls[0]
                return this
            }
        }
        //this code isn't run when sourceCount is 1,2, or 3 because this function returns early!
        return this
    }

    fun setOnAvatarAndTitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel {
        onAvatarAndTitleClickListener = handler
        return this
    }

    fun setOnMoreMenuButtonClickListener(handler: MNAction): AttributionModel {
        onMoreMenuButtonClickListener = handler
        return this
    }

    fun setOnSubtitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel {
        this.onSubtitleClickListener = handler
        return this
    }

    fun hasAvatarAndTitleClickListener(): Boolean {
        return onAvatarAndTitleClickListener != null
    }

    /**
     * Passes this model so the handler can read the member and texts that were clicked.
     */
    fun signalAvatarAndTitleClick() {
        MNCallback.safeInvoke(onAvatarAndTitleClickListener, this)
    }

    fun signalMoreMenuButtonClick() {
        // Does nothing when no listener is set.
        onMoreMenuButtonClickListener?.run()
    }

    fun signalSubtitleClick() {
        MNCallback.safeInvoke(onSubtitleClickListener, this)
    }

    /**
     * withMember sets memberObject, avatar and title. The subtitle then comes from the owning
     * space id, with a fallback. Style, tag and the second and third images are left as they were.
     */
    fun updateFromCard(card: PostCard): AttributionModel {
        val author = card.attributedUser
        withMember(author)
        this.setThemeContext(card.contextTheme)
        this.subTitleText = author.getAttributionTitleWithFallback(card.owningSpaceId)

        return this
    }

    /**
     * The comment author's own avatar is always used here, even for the current user. The style
     * follows the contrast style of the card the comment belongs to.
     */
    fun updateFromComment(comment: Comment): AttributionModel {
        val commentAuthor = comment.creator
        this.memberObject = commentAuthor
        this.setImageUrl(commentAuthor.avatarUrl)
        this.setTitleText(commentAuthor.fullName)
        this.setSubTitleText(comment.creatorSegmentText)
        this.setThemeContext(comment.card.contextTheme)
        // The when expression must be exhaustive, so adding a ContrastStyle value stops this line
        // compiling until it is mapped.
        this.style = when(comment.card.contrastStyle) {
            ContrastStyle.ON_IMAGE -> Style.COMMENT_ON_IMAGE
            ContrastStyle.THEME -> Style.COMMENT_THEME
            ContrastStyle.DEFAULT -> Style.COMMENT_DEFAULT
        }
        return this
    }


    // Uses the signed-in user's own avatar when the member is the current user
    private fun withMember(member: MemberData) {
        this.memberObject = member
        // When ids match, the signed-in user's avatar replaces the one carried by the member data.
        if (member.id == User.current().id) {
            this.setImageUrl(User.current().avatarUrl)
        } else {
            this.setImageUrl(member.avatarUrl)
        }
        this.setTitleText(member.fullName)
    }

    companion object {
        /**
         * JvmStatic lets Java call this without going through Companion. The other two factories
         * lack it, so Java must reach them through Companion.
         */
        @JvmStatic
        fun createFromMember(member: MemberData, spaceContext: OwnableSpace): AttributionModel {
            return AttributionModel().updateFromMember(member, spaceContext)
        }

        /**
         * Starts from a fresh instance, so style stays FEED_DEFAULT unless the caller changes it.
         */
        fun createFromCard(card: PostCard): AttributionModel {
            return AttributionModel().updateFromCard(card)
        }
        fun createFromComment(comment: Comment): AttributionModel {
            return AttributionModel().updateFromComment(comment)
        }
    }
}
