/*
 * Holds the avatars, caption, optional icon and original avatar count that AvatarGutterItem shows.
 * Its setters return the model for chaining.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem

class AvatarGutterModel
constructor() : BaseGutterModel<AvatarGutterModel>() {

    //region Properties
    var originalAvatarCount = 0
        private set

    var iconImage: Int? = null

    var avatars: List<AvatarItem> = mutableListOf()
        private set

    var title: MNString = MNString.EMPTY
    //endregion

    //region Operations
    @JvmOverloads
    fun setAvatar(
        url: String,
        borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
    ) = apply {
        // A single URL goes through setAvatars as a one-item list, which replaces any earlier
        // avatars.
        setAvatars(listOf(url), borderStyle)
    }

    fun setTitle(@StringRes stringId: Int): AvatarGutterModel = apply {
        title = MNString.fromStringRes(stringId)
    }

    fun setAvatars(
        avatarUrls: List<String>,
        borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
    ) = apply {
        // Replaces the whole list, and every URL gets the same border style. For example, three
        // URLs with WHITE give three AvatarUrlItem entries with white borders.
        this.avatars = avatarUrls.map { AvatarUrlItem(it, borderStyle) }
    }

    /**
     * Sets avatar urls with white borders
     * @param avatarUrls Avatar urls
     * @return Updated model
     */
    fun setAvatarsWhiteBorders(
        avatarUrls: List<String>
    ) = setAvatars(avatarUrls, StackedAvatarBorderStyle.WHITE)

    // This count is stored apart from the avatar list and passed to the view as is. Nothing here
    // ties it to avatars.size.
    fun setOriginalAvatarCount(count: Int) = apply {
        originalAvatarCount = count
    }
    //endregion
}
