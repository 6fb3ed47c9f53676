package com.syrino.android.ui.compose.components.attribution

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.UserRole
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Defines all possible attribution display configurations.
 *
 * @property authorName The display name of the author
 * @property authorAvatarUrl URL of the author's avatar image
 * @property networkRole Optional role to display
 * @property milestoneEmoji Optional emoji to display
 * @property roleOrSegment Optional role title or segment label to display
 * @property labelAboveName Optional label to display above the author name
 * @property showChevron Whether to show a chevron after author name
 * @property avatarStackImages Optional list of images for avatar stack
 * @property avatarStackSize Size of avatars in the stack
 * @property spaceInfo Optional space information
 * @property dateInfo Optional date information
 * @property contrastStyle Text contrast style for theming
 * @property avatarSize Size of the main author avatar
 * @property onAuthorClick Click handler for author
 * @property onSpaceClick Click handler for space
 */
data class AttributionModel(
    val authorName: String,
    val authorAvatarUrl: String?,
    val networkRole: UserRole? = null,
    val milestoneEmoji: String? = null,
    val roleOrSegment: String? = null,
    val labelAboveName: String? = null,
    val showChevron: Boolean = false,
    val avatarStackImages: List<ImageModel>? = null,
    val avatarStackSize: AvatarStackSize = AvatarStackSize.TINY,
    val spaceInfo: SpaceInfo? = null,
    val dateInfo: DateInfo? = null,
    val contrastStyle: ContrastStyle = ContrastStyle.DEFAULT,
    val avatarSize: AvatarSize = AvatarSize.TINY,
    val onAuthorClick: (() -> Unit)? = null,
    val onSpaceClick: (() -> Unit)? = null,
)

/**
 * Determines the subtitle display mode based on model fields
 */
fun getSubtitleMode(model: AttributionModel): SubtitleMode =
    when {
        /**
         * Space and date win over role: a model with both a space or date and a roleOrSegment gets
         * SPACE_DATE, so the role text is not chosen as the subtitle. Either space or date alone
         * is enough for this mode.
         */
        model.spaceInfo != null || model.dateInfo != null -> SubtitleMode.SPACE_DATE
        /**
         * Reached only when both spaceInfo and dateInfo are null. Only null is checked here, so a
         * blank roleOrSegment still selects ROLE rather than NONE.
         */
        model.roleOrSegment != null -> SubtitleMode.ROLE
        else -> SubtitleMode.NONE
    }
