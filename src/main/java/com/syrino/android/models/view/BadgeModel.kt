/*
 * Builds immutable, serializable descriptions of badges that rendering code reads to draw a label,
 * icons, an avatar, colors and an optional colored bar. Each constructor field defaults to an
 * "unset" marker: -1 for ids and icon resources, null for style, size, icon sizes and tag, and an
 * EMPTY MNColor or MNString for colors and text. The has* predicates test fields against those
 * markers so a renderer can skip missing parts. The companion factories turn spaces, bundles,
 * tags, events and fixed UI states into preset combinations of text, icons and palette colors.
 * Several factories read Network.current() or User.current() when called, so that global state
 * must be ready before they run.
 */
package com.syrino.android.models.view

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.BadgeStyle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.theme.data.ThemeData
import java.io.Serializable
import timber.log.Timber

/**
 * The specifics about a view that should be consumed by badge rendering code.
 *
 * This is designed as a DTO (data transfer object). It packages a number of attributes of the badge
 * view model, which is then used to render various badges. Use the factory methods of the companion
 * object to create instances.
 *
 * @property id A numerical identifier, such as the id of a space or tag.
 * @property viewId The id that you can use to find this model when it has been clicked.
 * @property text The text to display in the badge, pass an empty string to skip.
 * @property avatarUrl The URL of the avatar image shown in the badge.
 * @property leftIconResId The resource to use on the left side of the badge.
 * @property rightIconResId The resource to use on the right side of the badge.
 * @property barColor The color to use for the colored bar of the badge.
 * @property foregroundColor The color to use for the text and icon of the badge.
 * @property backgroundColor The color to use for the background of the badge.
 * @property style The style determines whether the badge is filled or has a border.
 * @property size The size determines the visual size of the badge.
 * @property removeIconOnlyPadding used to override the default icon only padding
 * @property tag allows you to put data in the badge, mostly used for filters
 */
class BadgeModel(
    val id: Long = NONE_LONG,
    val viewId: Int = NONE_INT,
    val text: MNString = MNString.EMPTY,
    val avatarUrl: String = "",
    val isAvatarRound: Boolean = true,
    @DrawableRes val leftIconResId: Int = NONE_INT,
    val leftIconColorOverride: MNColor = MNColor.EMPTY,
    val leftIconSizeOverride: IconSize? = null,
    @DrawableRes val rightIconResId: Int = NONE_INT,
    val rightIconColorOverride: MNColor = MNColor.EMPTY,
    val rightIconSizeOverride: IconSize? = null,
    val barColor: MNColor = MNColor.EMPTY,
    val foregroundColor: MNColor = MNColor.EMPTY,
    val backgroundColor: MNColor = MNColor.EMPTY,
    val style: BadgeStyle? = null,
    val size: BadgeSize? = null,
    val removeIconOnlyPadding: Boolean = false,
    val tag: Any? = null,
    val shouldAnimate: Boolean = false
) : Serializable
{
    // Each has* check compares one field against its unset marker, so a renderer can branch
    // without knowing the marker values; text and avatar URL count as present only when not blank,
    // so whitespace-only text is treated as no text.
    fun hasText() = text.isNotBlank()
    fun hasStyle() = style != null
    fun hasBackgroundColor() = backgroundColor.isNotEmpty

    fun hasForegroundColor() = foregroundColor.isNotEmpty

    fun hasBarColor() = barColor.isNotEmpty

    // Only NONE_INT (-1) means "no icon"; any other value, including 0, is treated as a drawable
    // resource to show.
    fun hasLeftIcon() = leftIconResId != NONE_INT

    fun hasRightIcon() = rightIconResId != NONE_INT

    fun hasSize() = size != null

    fun hasAvatarUrl() = avatarUrl.isNotBlank()

    fun hasTag() = tag != null

    // Not a constructor parameter, so every instance keeps its initializer and no factory can set
    // it.
    @Deprecated("Only used to display the ambassador status temporarily, until it is redesigned")
    val barText: String = ""

    // Source-retained marker for the int values passed as selectedState to createFeedCardTag:
    // SELECTED (1) gives a checkmark, REMOVABLE (2) gives a remove icon, and NONE (0) or any other
    // int gives no right icon.
    @Retention(AnnotationRetention.SOURCE)
    annotation class SelectedState
    {
        companion object
        {
            const val NONE       = 0
            const val SELECTED   = 1
            const val REMOVABLE  = 2
        }
    }

    companion object
    {
        // Sentinels used as constructor defaults for id, viewId and both icon resource ids;
        // hasLeftIcon and hasRightIcon test against NONE_INT.
        private const val NONE_INT = -1
        private const val NONE_LONG = -1L

        // Character limits handed to abbreviate in createFeedCardTag: 40 for tags that are space
        // placeholders, 25 for all other tags.
        private const val MAX_BADGE_CHAR_LENGTH = 25
        private const val MAX_SPACE_PLACEHOLDER_CHAR_LENGTH = 40

        // Shared palette presets: the ON_IMAGE pair is used for badges drawn over images, the
        // DEFAULT pair for plain surfaces, and SUCCESS_FG as the starting foreground of
        // createStatusBadge.
        private val ON_IMAGE_BG = MNColor.fillOnImageEmphasisColor
        private val ON_IMAGE_FG = MNColor.textOnImageColor
        private val DEFAULT_BG = MNColor.fillColor
        private val DEFAULT_FG = MNColor.textPrimaryColor
        private val SUCCESS_FG = MNColor.textSuccessColor

        @Deprecated("No longer use this method -- we will not be showing privacy anymore moving forward.")
        @JvmStatic
        fun createPrivacyBadge(
            network: Network,
            contrastStyle: ContrastStyle
        ): BadgeModel? {
            // Delegates with the network's own privacy, name and theme; the theme only matters
            // when contrastStyle is THEME.
            return createPrivacyBadgeModel(network.privacy, network.name, contrastStyle, network.theme)
        }

        @Deprecated("No longer use this method -- we will not be showing privacy anymore moving forward.")
        @JvmStatic
        fun createPrivacyBadge(
            space: OwnableSpace?,
            contrastStyle: ContrastStyle
        ): BadgeModel? {
            // A null space yields no badge instead of failing.
            return if (space != null) {
                createPrivacyBadgeModel(space.privacy, space.name, contrastStyle, space.theme)
            } else {
                null
            }
        }

        @JvmStatic
        fun createStatusBadge(space: Space): BadgeModel? {
            // Starts from the success foreground and default background; only a member of an
            // OwnableSpace gets text, so every other path leaves text EMPTY and the blank check at
            // the end returns null.
            var text = MNString.EMPTY
            var rightIcon: Int = NONE_INT
            var fgColor = SUCCESS_FG
            var bgColor = DEFAULT_BG
            // Read once from the current network before branching, so this method needs
            // Network.current() even for spaces that end up with no badge.
            val isRoleIndicatorFlagEnabled = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ROLE_INDICATORS)

            when (space) {
                    is OwnableSpace -> {
                        if (space.isMember) {
                            // Host is tested before moderator, so a member who is both gets the
                            // owner label and icon.
                            if (space.isHost) {
                                text = MNString.fromStringRes(R.string.owner)

                                // With the role-indicator flag on, the badge switches to secondary
                                // text on the black_alpha0 background with the role icon; with it
                                // off, it keeps the success foreground, default background and
                                // ic_owner.
                                if (isRoleIndicatorFlagEnabled) {
                                    fgColor = MNColor.textSecondaryColor
                                    bgColor = MNColor.black_alpha0
                                    rightIcon = R.drawable.ic_role_owner
                                } else {
                                    rightIcon = R.drawable.ic_owner
                                }
                            } else if (space.isModerator) {
                                text = MNString.fromStringRes(R.string.mod)

                                if (isRoleIndicatorFlagEnabled) {
                                    fgColor = MNColor.textSecondaryColor
                                    bgColor = MNColor.black_alpha0
                                    rightIcon = R.drawable.ic_role_admin
                                } else {
                                    rightIcon = R.drawable.ic_mod
                                }
                            } else {
                                text = MNString.fromStringRes(R.string.member)
                                rightIcon = R.drawable.ic_member

                                // For access-gated spaces the first matching user state wins:
                                // past-due replaces text, icon and foreground with warning values;
                                // otherwise subscribed gives the premium label, and free or any
                                // other state gives the free label. Example: a member who is both
                                // past due and subscribed sees the overdue text.
                                if (space.isAccessGated) {
                                    when {
                                        // Calls User.current() without a hasCurrent check, so a
                                        // current user must exist whenever a plain member of a
                                        // gated space reaches this branch.
                                        User.current().isSpacePastDue(space.id) -> {
                                            text = MNString.fromStringRes(R.string.membership_status_payment_overdue_text)
                                            rightIcon = R.drawable.ic_status_failed_payment
                                            fgColor = MNColor.textWarningColor
                                        }
                                        User.current().hasSubscribedSpace(space.id) -> text = MNString.fromStringRes(R.string.premium)
                                        User.current().hasFreeSpace(space.id) -> text = MNString.fromStringRes(R.string.free)
                                        else -> text = MNString.fromStringRes(R.string.free)
                                    }
                                }
                            }
                        }
                    }
                    is LiveSpace -> return null
                    is Segment -> return null
                    // The EMPTY constants are matched by equality and produce no text, so they
                    // fall through to the null result.
                    Space.EMPTY, Network.EMPTY, OwnableSpace.EMPTY, NonOwnableSpace.EMPTY, SolmeBex.EMPTY, LiveSpace.EMPTY -> {}
                }

            // A blank text covers non-members, live spaces, segments and the EMPTY constants, all
            // of which return null rather than an empty badge.
            return if (!text.isBlank()) {
                BadgeModel(text = text, rightIconResId = rightIcon, foregroundColor = fgColor, backgroundColor = bgColor)
            } else {
                null
            }
        }

        @JvmStatic
        fun createStatusBadge(bundle: BundleThinData): BadgeModel? {
            // Checks hasCurrent before current(), so with no signed-in user, or a bundle the user
            // has not acquired, the result is null.
            if (User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)) {
                val plan = bundle.suggestedPlan
                // First match wins: a one-time-purchase plan is labeled free even if it would also
                // pass isFree, free or token-gated plans are labeled member, and every other plan
                // is labeled premium.
                val text = when {
                    plan.isOneTimePurchase() -> MNString.fromStringRes(R.string.free)
                    plan.isFree() || plan.isTokenGated() -> MNString.fromStringRes(R.string.member)
                    else -> MNString.fromStringRes(R.string.premium)
                }
                // Only the foreground and icon color are set; the background stays EMPTY, so
                // hasBackgroundColor is false for bundle badges.
                val fgColor = MNColor.textPrimaryColor

                val rightIcon = R.drawable.ic_member
                val rightIconColor = MNColor.iconColor

                return BadgeModel(text = text, rightIconResId = rightIcon, rightIconColorOverride = rightIconColor, foregroundColor = fgColor)
            }

            return null
        }

        // Shared by both createPrivacyBadge overloads: public spaces return null silently,
        // unlisted privacy values are logged at debug level through Timber and also return null,
        // and private, secret or paid spaces get a label, icon and contrast-dependent colors.
        private fun createPrivacyBadgeModel(
            privacy: SpacePrivacy,
            name: String,
            style: ContrastStyle,
            theme: ThemeData
        ): BadgeModel? {
            val spaceName = MNString.fromString(name)
            val text: MNString
            // The return inside this when exits the whole function, so the color and icon steps
            // below only run for PRIVATE, SECRET and PAID.
            val labelId = when (privacy) {
                SpacePrivacy.PRIVATE -> MNString.fromStringRes(R.string.space__privacy_private__label)
                SpacePrivacy.SECRET -> MNString.fromStringRes(R.string.space__privacy_secret__label)
                SpacePrivacy.PAID -> MNString.fromStringRes(R.string.space__privacy_paid__label)
                SpacePrivacy.PUBLIC -> return null
                else -> {
                    Timber.d("Invalid privacy $privacy for Space '$spaceName'")
                    return null
                }
            }
            text = labelId
            // This when has no else branch, so these three cases cover every ContrastStyle; THEME
            // takes its colors from the caller's theme instead of the fixed presets.
            val bgColor = when (style) {
                ContrastStyle.ON_IMAGE -> ON_IMAGE_BG
                ContrastStyle.DEFAULT -> DEFAULT_BG
                ContrastStyle.THEME -> theme.buttonTextTransparentBackground
            }

            val fgColor = when (style) {
                ContrastStyle.ON_IMAGE -> ON_IMAGE_FG
                ContrastStyle.DEFAULT -> DEFAULT_FG
                ContrastStyle.THEME -> theme.textOnButtonColor
            }
            // PRIVATE and SECRET share the same lock drawable; only PAID gets a different one.
            val iconResId = when (privacy) {
                SpacePrivacy.PRIVATE -> R.drawable.ic_badge_privacy_private
                SpacePrivacy.SECRET -> R.drawable.ic_badge_privacy_private
                SpacePrivacy.PAID -> R.drawable.ic_badge_privacy_paid
                else -> NONE_INT
            }
            return BadgeModel(text = text, leftIconResId = iconResId, foregroundColor = fgColor, backgroundColor = bgColor)
        }

        // Builds a text-less badge with the icon in the right slot; the icon size is derived from
        // the badge size and padding flag through IconSize.getIconSizeForIconOnlyBadge, so
        // changing either also changes the icon size. JvmOverloads gives Java callers one overload
        // per trailing default.
        @JvmStatic
        @JvmOverloads
        fun createSimpleIconBadge(
            iconResId: Int,
            iconColor: MNColor,
            backgroundColor: MNColor = MNColor.black_alpha0,
            size: BadgeSize = BadgeSize.MEDIUM,
            removeIconOnlyPadding: Boolean = false,
            tag: Any? = null,
            viewId: Int = NONE_INT,
        ): BadgeModel
        {
            return BadgeModel(
                viewId = viewId,
                rightIconResId = iconResId,
                rightIconColorOverride = iconColor,
                rightIconSizeOverride = IconSize.getIconSizeForIconOnlyBadge(size, removeIconOnlyPadding),
                backgroundColor = backgroundColor,
                tag = tag,
                size = size,
                removeIconOnlyPadding = removeIconOnlyPadding,
            )
        }

        // The text is passed through withUpperCase with the caller's flag; leaving size null keeps
        // hasSize false, so the renderer's own sizing applies.
        @JvmStatic
        @JvmOverloads
        fun createSimpleBadge(
            text: MNString,
            badgeColor: MNColor,
            textColor: MNColor,
            upperCaseText: Boolean = false,
            size: BadgeSize? = null
        ): BadgeModel
        {
            return BadgeModel(
                text = text.withUpperCase(upperCaseText),
                foregroundColor = textColor,
                backgroundColor = badgeColor,
                size = size
            )
        }

        // Past-due badge for settings screens, using the warning fill and on-warning text colors
        // with createSimpleBadge's other defaults.
        @Suppress("RemoveRedundantQualifierName")
        @JvmStatic
        fun createSettingsPastDueBadge() = BadgeModel.createSimpleBadge(
            MNString.fromStringRes(R.string.membership_status_payment_overdue_text),
            badgeColor = MNColor.fillWarningColor,
            textColor = MNColor.textOnWarningColor
        )

        // Theme colors are read from Network.current() on each call, so the badge follows
        // whichever network is current at creation time; the explicit EMPTY and null arguments
        // match the constructor defaults.
        @JvmStatic
        fun createInviteButtonBadge() = BadgeModel(
            text = MNString.fromStringRes(R.string.invite_action_label),
            leftIconResId = NONE_INT,
            leftIconColorOverride = MNColor.EMPTY,
            leftIconSizeOverride = null,
            barColor = MNColor.EMPTY,
            foregroundColor = Network.current().theme.textOnButtonColor,
            backgroundColor = Network.current().theme.buttonColor,
            size = BadgeSize.LARGE,
            tag = null,
        )

        // Only TINY switches to the event__going__text resource; every other size uses
        // event__user_going_text, and the requested size is stored on the badge either way.
        @JvmStatic
        @JvmOverloads
        fun createYouAreGoingBadge(
            badgeSize: BadgeSize = BadgeSize.SMALL
        ) = BadgeModel(
            text = MNString.fromStringRes(if (badgeSize == BadgeSize.TINY) {
                R.string.event__going__text
            } else {
                R.string.event__user_going_text
            }),
            backgroundColor = MNColor.fillSecondaryColor,
            foregroundColor = MNColor.textPrimaryColor,
            size = badgeSize
        )

        // Uses the BORDER style and sets only a foreground color, so hasBackgroundColor is false
        // for this badge.
        @JvmStatic
        fun createInvitedBadge(
            onDarkBackground: Boolean = true
        ) = BadgeModel(
            text = MNString.fromStringRes(R.string.user__invited_status),
            style = BadgeStyle.BORDER,
            foregroundColor = MNColor.textPrimaryColor,
            size = BadgeSize.SMALL
        )

        // Same role logic as createStatusBadge, with three differences: the starting foreground is
        // DEFAULT_FG instead of the success color, token-gated access is tested before
        // subscription, and any space that is not an OwnableSpace falls into the empty else branch
        // and gets null.
        @JvmStatic
        fun createMembershipBadge(space: Space): BadgeModel?
        {
            var text = MNString.EMPTY
            var rightIcon: Int = NONE_INT
            var fgColor: MNColor = DEFAULT_FG
            var bgColor: MNColor = DEFAULT_BG
            // As in createStatusBadge, the flag lookup needs a current network even when the space
            // yields no badge.
            val isRoleIndicatorFlagEnabled = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ROLE_INDICATORS)

            when (space)
            {
                is OwnableSpace ->
                {
                    if (space.isMember)
                    {
                        // Host wins over moderator for members holding both roles.
                        if (space.isHost)
                        {
                            text = MNString.fromStringRes(R.string.owner)

                            if (isRoleIndicatorFlagEnabled) {
                                fgColor = MNColor.textSecondaryColor
                                bgColor = MNColor.black_alpha0
                                rightIcon = R.drawable.ic_role_owner
                            } else {
                                rightIcon = R.drawable.ic_owner
                            }
                        }
                        else if (space.isModerator)
                        {
                            text = MNString.fromStringRes(R.string.mod)

                            if (isRoleIndicatorFlagEnabled) {
                                fgColor = MNColor.textSecondaryColor
                                bgColor = MNColor.black_alpha0
                                rightIcon = R.drawable.ic_role_admin
                            } else {
                                rightIcon = R.drawable.ic_mod
                            }
                        }
                        else
                        {
                            text = MNString.fromStringRes(R.string.member)
                            rightIcon = R.drawable.ic_member

                            // Past-due still wins first; a token-gated member who is also
                            // subscribed gets the member label because that check comes before the
                            // premium one.
                            if (space.isAccessGated)
                            {
                                when
                                {
                                    User.current().isSpacePastDue(space.id) ->
                                    {
                                        text = MNString.fromStringRes(R.string.membership_status_payment_overdue_text)
                                        rightIcon = R.drawable.ic_status_failed_payment
                                        fgColor = MNColor.textWarningColor
                                    }
                                    User.current().hasTokenGatedSpace(space.id) -> text = MNString.fromStringRes(R.string.member)
                                    User.current().hasSubscribedSpace(space.id) -> text = MNString.fromStringRes(R.string.premium)
                                    User.current().hasFreeSpace(space.id) -> text = MNString.fromStringRes(R.string.free)
                                    else -> text = MNString.fromStringRes(R.string.free)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }

            // Blank text covers non-members and non-ownable spaces, which both return null.
            return if (!text.isBlank())
            {
                BadgeModel(text = text, rightIconResId = rightIcon, foregroundColor = fgColor, backgroundColor = bgColor)
            }
            else
            {
                null
            }
        }

        // Shared builder for both createFromSpace overloads: the space id becomes the badge id so
        // a click can be traced back, removable adds the ic_x icon on the right, and any privacy
        // other than PUBLIC puts the lock icon on the left.
        private fun createSpaceBadgeModel(
            spaceId: Long,
            name: String,
            privacy: SpacePrivacy,
            barColor: MNColor,
            removable: Boolean,
            size: BadgeSize?
        ): BadgeModel
        {
            val spaceName = MNString.fromString(name)
            val rightIconResId: Int = if (removable) R.drawable.ic_x else NONE_INT
            val leftIconResId: Int = if (privacy == SpacePrivacy.PUBLIC) NONE_INT else R.drawable.ic_space_lock

            return BadgeModel(
                id = spaceId,
                text = spaceName,
                leftIconResId = leftIconResId,
                rightIconResId = rightIconResId,
                barColor = barColor,
                foregroundColor = DEFAULT_FG,
                backgroundColor = DEFAULT_BG,
                size = size)
        }

        /**
         * Create a badge that displays the name of the space, with a lock icon for non-public spaces
         *
         * @param space: the space that the badge is being created for
         * @param removable: if true, a remove icon is shown on the right
         */
        @JvmStatic
        @JvmOverloads
        fun createFromSpace(space: OwnableSpace, size: BadgeSize?, removable: Boolean = false) = createSpaceBadgeModel(
            spaceId = space.id,
            name = space.name,
            privacy = space.privacy,
            barColor = space.theme.headerColor,
            removable = removable,
            size = size
        )

        /**
         * Create a badge that displays the name of the space
         *
         * @param space: the space that the badge is being created for
         * @param removable: if true, a remove icon is shown on the right
         */
        @JvmStatic
        @JvmOverloads
        fun createFromSpace(space: NonOwnableSpace, size: BadgeSize?, removable: Boolean = false) = createSpaceBadgeModel(
            spaceId = space.id,
            name = space.name,
            privacy = SpacePrivacy.PUBLIC,
            barColor = space.theme.headerColor,
            removable = removable,
            size = size
        )

        // Colors come from the current network's button theme, read separately on each access; the
        // filter icon sits on the right, tinted with the theme's on-button icon color, and tag
        // carries the caller's filter payload for click handling.
        @JvmStatic
        fun createBasicUnifiedFilter(
            text: MNString,
            tag: Any? = null,
            size: BadgeSize? = null,
            viewId: Int = NONE_INT,
        ): BadgeModel
        {
            val bgColor = Network.current().theme.buttonColor
            val fgColor = Network.current().theme.textOnButtonColor
            val iconColor = Network.current().theme.iconOnButtonThemeColor

            return BadgeModel(
                viewId = viewId,
                text = text,
                rightIconResId = R.drawable.ic_filter_none,
                foregroundColor = fgColor,
                backgroundColor = bgColor,
                tag = tag,
                size = size,
                rightIconColorOverride = iconColor,
            )
        }

        // Uses the on-image palette with an arrow on the right, for display over a background
        // image.
        @JvmStatic
        fun createSwitchToBgImageBadge()
        = BadgeModel(
            text = MNString.fromStringRes(R.string.events__switch_to_bg_image_text),
            rightIconResId = R.drawable.ic_arrow_bubble_right,
            rightIconColorOverride = MNColor.iconOnImageColor,
            foregroundColor = MNColor.textOnImageColor,
            backgroundColor = MNColor.fillOnImageEmphasisColor,
            size = BadgeSize.MEDIUM
        )

        // The label is uppercased and animates by default; inverted swaps both the text and fill
        // to their inverted colors, while the icon keeps a fixed SIZE_32 whatever the badge size.
        @JvmStatic
        @JvmOverloads
        fun createLiveBadge(
            badgeSize: BadgeSize = BadgeSize.SMALL,
            shouldAnimate: Boolean = true,
            inverted: Boolean = false,
        )
        = BadgeModel(
            text = MNString.fromStringRes(R.string.live__badge_text).withUpperCase(),
            rightIconResId = R.drawable.ic_live_badge_sphere,
            rightIconColorOverride = MNColor.iconWarningColor,
            rightIconSizeOverride = IconSize.SIZE_32,
            foregroundColor = if (inverted) MNColor.textInvertedColor else MNColor.textPrimaryColor,
            backgroundColor = if (inverted) MNColor.fillInvertedColor else MNColor.fillColor,
            size = badgeSize,
            shouldAnimate = shouldAnimate,
        )

        // As with the other event badges, only TINY selects the shorter live label resource.
        @JvmStatic
        @JvmOverloads
        fun createHappeningNowBadge(
            badgeSize: BadgeSize = BadgeSize.SMALL,
        ) = BadgeModel(
            text = MNString.fromStringRes(
                if (badgeSize == BadgeSize.TINY) {
                    R.string.global__live
                } else {
                    R.string.global__live_now
                }
            ),
            backgroundColor = MNColor.fillSecondaryColor,
            foregroundColor = MNColor.textPrimaryColor,
            size = badgeSize
        )

        // Icon-only badge on the on-image palette; unlike createSimpleIconBadge it sets no icon
        // size override and keeps the default icon-only padding.
        @JvmStatic
        fun createMicrophoneBadge() = BadgeModel(
            rightIconResId = R.drawable.ic_microphone,
            rightIconColorOverride = MNColor.iconOnImageColor,
            foregroundColor = MNColor.textOnImageColor,
            backgroundColor = MNColor.fillOnImageEmphasisColor,
            size = BadgeSize.LARGE
        )

        // Same layout as createMicrophoneBadge with the camera icon.
        @JvmStatic
        fun createCameraBadge() = BadgeModel(
            rightIconResId = R.drawable.ic_camera,
            rightIconColorOverride = MNColor.iconOnImageColor,
            foregroundColor = MNColor.textOnImageColor,
            backgroundColor = MNColor.fillOnImageEmphasisColor,
            size = BadgeSize.LARGE
        )

        // TINY uses the global__closed resource, and other sizes use the registration-closed
        // resource.
        @JvmStatic
        @JvmOverloads
        fun createRsvpClosedBadge(badgeSize: BadgeSize = BadgeSize.SMALL) = BadgeModel(
            text = MNString.fromStringRes(
                if (badgeSize == BadgeSize.TINY) {
                    R.string.global__closed
                } else {
                    R.string.attendee_management__event_registration_closed_text
                }
            ),
            backgroundColor = MNColor.fillSecondaryColor,
            foregroundColor = MNColor.textPrimaryColor,
            size = badgeSize
        )

        // For TINY the icon becomes a circled checkmark and the badge is bumped one step with
        // getNextSizeUp; other sizes keep their size and use the name-tag icon. The padding flag
        // also feeds the icon size calculation in createSimpleIconBadge.
        @JvmStatic
        @JvmOverloads
        fun createPastRsvpedEventBadge(badgeSize: BadgeSize = BadgeSize.SMALL) = createSimpleIconBadge(
            iconResId = if (badgeSize == BadgeSize.TINY) R.drawable.ic_checkmark_circled else R.drawable.ic_name_tag,
            iconColor = MNColor.iconMutedColor,
            size = if (badgeSize == BadgeSize.TINY) badgeSize.getNextSizeUp() else badgeSize,
            removeIconOnlyPadding = true
        )

        // The segment title is capitalized with Compose's current locale before wrapping; the
        // magnifying-glass icon is tinted with the current network's link color.
        @JvmStatic
        fun createCalnoRexBadge(segmentData: GeneratedSegmentData) = BadgeModel(
            text = MNString.fromString(segmentData.title.capitalize(Locale.current)),
            leftIconResId = R.drawable.ic_magnifying_glass,
            leftIconColorOverride = Network.current().theme.linkColor,
            foregroundColor = MNColor.textPrimaryColor,
            backgroundColor = MNColor.fillSecondaryColor,
            size = BadgeSize.MEDIUM
        )

        // Only the fill color and MICRO size are set; the foreground stays EMPTY.
        @JvmStatic
        fun createAchievedBadge() = BadgeModel(
            text = MNString.fromStringRes(R.string.achievement__all_complete_badge),
            backgroundColor = MNColor.fillSuccessColor,
            size = BadgeSize.MICRO,
        )

        // Here DEFAULT and THEME share the secondary fill and primary text, unlike
        // createFeedCardTag where THEME uses theme colors; the bar always takes the tag theme's
        // link color.
        @JvmStatic
        fun createEmbeddedLinkTag(
            tag: Tag,
            contrastStyle: ContrastStyle,
            size: BadgeSize,
        ): BadgeModel
        {
            val bgColor: MNColor
            val fgColor: MNColor

            when (contrastStyle)
            {
                ContrastStyle.ON_IMAGE ->
                {
                    bgColor = ON_IMAGE_BG
                    fgColor = ON_IMAGE_FG
                }
                ContrastStyle.DEFAULT, ContrastStyle.THEME ->
                {
                    bgColor = MNColor.fillSecondaryColor
                    fgColor = MNColor.textPrimaryColor
                }
            }

            // TINY badges replace the tag's avatar URL with String.empty(), and every other size
            // keeps it.
            val avatarUrl = when(size){
                BadgeSize.TINY -> String.empty()
                else -> tag.avatarUrl
            }

            return BadgeModel(
                id = tag.id,
                text = tag.name,
                avatarUrl = avatarUrl,
                leftIconSizeOverride = IconSize.SIZE_16,
                barColor = (tag.theme.linkColor),
                foregroundColor = fgColor,
                backgroundColor = bgColor,
                style = BadgeStyle.FILLED,
                size = size
            )
        }

        // Tag chip for feed cards: selectedState picks the right icon, the tag type picks the text
        // limit, contrastStyle picks the palette, and the bar color depends on both the tag and
        // contrastStyle. themeContext is only read for the THEME style.
        @JvmStatic
        @JvmOverloads
        fun createFeedCardTag(
            tag: Tag,
            selectedState: Int,
            contrastStyle: ContrastStyle,
            themeContext: ThemeData = Network.current().theme,
            size: BadgeSize?,
        ): BadgeModel
        {
            val rightIcon: Int = when (selectedState)
            {
                SelectedState.SELECTED -> R.drawable.ic_checkmark
                SelectedState.REMOVABLE -> R.drawable.ic_x
                else -> NONE_INT
            }

            // Example: a placeholder tag gets up to 40 characters before abbreviate applies, and
            // an ordinary tag gets 25.
            val maxBadgeChars = if(tag.isSpacePlaceholder){
                MAX_SPACE_PLACEHOLDER_CHAR_LENGTH
            } else {
                MAX_BADGE_CHAR_LENGTH
            }

            val bgColor: MNColor
            val fgColor: MNColor
            when (contrastStyle)
            {
                ContrastStyle.ON_IMAGE ->
                {
                    bgColor = ON_IMAGE_BG
                    fgColor = MNColor.textOnImageColor
                }
                ContrastStyle.DEFAULT ->
                {
                    bgColor = MNColor.fillSecondaryColor
                    fgColor = MNColor.textPrimaryColor
                }
                ContrastStyle.THEME ->
                {
                    bgColor = themeContext.buttonTextTransparentBackground
                    fgColor = themeContext.textOnButtonColor
                }
            }

            // No bar for space placeholders or tags without a theme; themed tags show their
            // override theme's button color except in THEME style, where the bar is left empty.
            // Example: the same themed tag has a bar in DEFAULT style but none in THEME style.
            val barColor = if(tag.isSpacePlaceholder || !tag.hasTheme){
                MNColor.EMPTY
            } else {
                if(contrastStyle == ContrastStyle.THEME) { MNColor.EMPTY } else { tag.overrideTheme.buttonColor }
            }

            return BadgeModel(
                id = tag.id,
                text = tag.name.abbreviate(maxBadgeChars),
                avatarUrl = tag.avatarUrl,
                leftIconSizeOverride = IconSize.SIZE_16,
                rightIconResId = rightIcon,
                barColor = barColor,
                style = BadgeStyle.FILLED,
                foregroundColor = fgColor,
                backgroundColor = bgColor,
                size = size,
            )
        }

        // Unlike createFeedCardTag, this always uses the override theme's button color for the
        // bar, with no hasTheme check, and fixes the size at TINY.
        @JvmStatic
        fun createFromTag(tag: Tag) = BadgeModel(
            id = tag.id,
            text = tag.name,
            barColor = tag.overrideTheme.buttonColor,
            style = BadgeStyle.FILLED,
            foregroundColor = MNColor.textPrimaryColor,
            backgroundColor = MNColor.fillSecondaryColor,
            size = BadgeSize.TINY
        )

        // Only the avatar URL and its roundness are set; text, icons and colors stay at their
        // unset markers, and the size is LARGE.
        @JvmStatic
        fun createAvatarBadge(
            avatarUrl : String,
            isAvatarRound: Boolean = true,
        ) = BadgeModel(
            text = MNString.EMPTY,
            avatarUrl = avatarUrl,
            isAvatarRound = isAvatarRound,
            leftIconResId = NONE_INT,
            leftIconColorOverride = MNColor.EMPTY,
            leftIconSizeOverride = null,
            barColor = MNColor.EMPTY,
            foregroundColor = MNColor.EMPTY,
            backgroundColor = MNColor.EMPTY,
            size = BadgeSize.LARGE,
            tag = null,
        )
    }
}
