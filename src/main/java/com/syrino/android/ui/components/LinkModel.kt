/*
 * Describes a link row as a fluent builder, where setters store one value and return the same
 * instance for chaining, and read-only properties expose the stored state to the renderer. The
 * left side shows either a drawable or an avatar loaded from a URL, and setLeftIconResId and
 * setLeftAvatarUrl each clear the other. Icon colors start from a shared default held in the
 * companion, and the reset methods restore it. Title and subtitle accept MNString, literal text or
 * a string resource id, and blank text counts as absent.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class LinkModel : BaseComponentModel<LinkModel>() {
    /**
     * Most state sits in private backing fields with public getters, so changes go through setters
     * that keep rules such as the icon and avatar exclusion in one place.
     */
    private var _avatarSize: AvatarSize = AvatarSize.SIZE_24
    val avatarSize: AvatarSize
        get() = _avatarSize

    var avatarShape: SingleAvatarShape = SingleAvatarShape.CIRCLE

    private var _leftIconResId: Int = 0
    val leftIconResId: Int
        get() = _leftIconResId

    var paintLeftIcon: Boolean = true
    var paintRightIcon: Boolean = true

    /**
     * Both colors start at the companion default. clearLeftIcon and clearRightIcon restore that
     * default, so a later icon does not inherit a custom tint.
     */
    var leftIconColor: MNColor = defaultIconColor
    var rightIconColor: MNColor = defaultIconColor

    private var _leftAvatarUrl: String = ""
    val leftAvatarUrl: String
        get() = _leftAvatarUrl

    private var _title: MNString = MNString.EMPTY
    val title: MNString
        get() = _title

    /**
     * By default the title gets up to 3 lines and the subtitle 1. The setters store any value
     * without range checks.
     */
    private var _titleMaxLines: Int = 3
    val titleMaxLines: Int
        get() = _titleMaxLines

    private var _subtitle: MNString = MNString.EMPTY
    val subtitle: MNString
        get() = _subtitle

    private var _subtitleMaxLines: Int = 1
    val subtitleMaxLines: Int
        get() = _subtitleMaxLines

    var subtitleAlignment: SubtitleAlignment = SubtitleAlignment.BOTTOM

    private var _rightIconResId: Int = 0
    val rightIconResId: Int
        get() = _rightIconResId

    /**
     * Unlike the right-side listener, this is a public var, so it can be assigned directly without
     * a fluent setter.
     */
    var leftIconClickListener: MNConsumer<LinkModel>? = null

    private var _rightIconClickListener: MNConsumer<LinkModel>? = null
    val rightIconClickListener: MNConsumer<LinkModel>?
        get() = _rightIconClickListener

    private var _hasMinHeight: Boolean = true
    val hasMinHeight: Boolean
        get() = _hasMinHeight

    /**
     * Only 0 or 2 are ever stored here, as shown in setSpinnerAlignmentStyle.
     */
    private var _spinnerAlignment = 2
    val spinnerAlignment: Int
        get() = _spinnerAlignment

    fun setSubtitle(subtitle: MNString): LinkModel {
        this._subtitle = subtitle
        return this
    }

    fun setTitle(title: MNString): LinkModel {
        this._title = title
        return this
    }

    fun setSubtitle(subtitle: String): LinkModel {
        this._subtitle = MNString.fromString(subtitle)
        return this
    }

    fun setTitle(title: String): LinkModel {
        this._title = MNString.fromString(title)
        return this
    }

    fun setSubtitle(stringId: Int): LinkModel {
        this._subtitle = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(stringId: Int): LinkModel {
        this._title = MNString.fromStringRes(stringId)
        return this
    }

    fun clearLeftIcon(): LinkModel {
        // This resets the tint along with the id but leaves any avatar URL untouched.
        _leftIconResId = 0
        resetLeftIconColor()
        return this
    }

    fun clearRightIcon(): LinkModel {
        _rightIconResId = 0
        resetRightIconColor()
        return this
    }

    fun clearSubtitle(): LinkModel {
        this._subtitle = MNString.EMPTY
        return this
    }

    fun setAvatarSize(avatarSize: AvatarSize): LinkModel {
        this._avatarSize = avatarSize
        return this
    }

    /**
     * Set this to true if you want your [LinkModel] to have a minimum height
     */
    fun setHasMinHeight(hasMinHeight: Boolean = true): LinkModel {
        this._hasMinHeight = hasMinHeight
        return this
    }

    /**
     * Set the left avatar's image to this url string
     *
     * Note: this automatically sets the left icon resource id to 0
     */
    fun setLeftAvatarUrl(url: String): LinkModel {
        _leftAvatarUrl = url
        _leftIconResId = 0
        return this
    }

    fun setLeftIconArrowTipBackward(): LinkModel {
        return setLeftIconResId(R.drawable.ic_arrow_back)
    }

    fun setLeftIconChevronBack(): LinkModel {
        return setLeftIconResId(R.drawable.ic_chevron_back)
    }

    fun setLeftIconLink(): LinkModel {
        return setLeftIconResId(R.drawable.ic_link)
    }

    fun setLeftIconLocation(): LinkModel {
        return setLeftIconResId(R.drawable.ic_location)
    }

    fun setLeftIconPerson(): LinkModel {
        return setLeftIconResId(R.drawable.ic_person)
    }

    fun setLeftIconResId(leftIconResId: Int): LinkModel {
        // Clearing the avatar URL keeps a drawable and an avatar from both being set through the
        // setters. Every setLeftIcon* preset routes through here.
        _leftIconResId = leftIconResId
        _leftAvatarUrl = ""
        return this
    }

    fun setLeftIconSettings(): LinkModel {
        return setLeftIconResId(R.drawable.ic_settings)
    }

    fun resetLeftIconColor(): LinkModel {
        leftIconColor = defaultIconColor
        return this
    }

    fun resetRightIconColor(): LinkModel {
        rightIconColor = defaultIconColor
        return this
    }

    fun hasLeftAvatar(): Boolean {
        // A whitespace-only URL counts as no avatar.
        return !_leftAvatarUrl.isBlank()
    }

    fun hasLeftIcon(): Boolean {
        // Validity is decided by the isValidResourceId extension rather than by comparing with
        // zero.
        return _leftIconResId.isValidResourceId()
    }

    fun hasRightIcon(): Boolean {
        return _rightIconResId.isValidResourceId()
    }

    fun hasSubtitle(): Boolean {
        return _subtitle.isNotBlank()
    }

    fun hasTitle(): Boolean {
        return _title.isNotBlank()
    }

    fun setRightIconArrowTipForward(): LinkModel {
        return setRightIconResId(R.drawable.ic_arrow_forward)
    }

    fun setRightIconChevronForward(): LinkModel {
        return setRightIconResId(R.drawable.ic_chevron_forward)
    }

    fun setRightIconClickListener(rightIconClickListener: MNConsumer<LinkModel>?): LinkModel {
        _rightIconClickListener = rightIconClickListener
        return this
    }

    fun setRightIconResId(rightIconResId: Int): LinkModel {
        // Unlike clearRightIcon, this leaves rightIconColor as it is.
        _rightIconResId = rightIconResId
        return this
    }

    fun setSpinnerAlignmentStyle(alignmentStyle: Int): LinkModel {
        // Any input collapses to one of two values: 0 stays 0, and anything else, including 1 or
        // -3, becomes 2.
        _spinnerAlignment = when (alignmentStyle) {
            0 -> 0
            else -> 2
        }

        return this
    }

    /**
     * Set the subtitle alignment of this [LinkModel]
     *
     * The default should be set to [SubtitleAlignment.BOTTOM]
     */
    fun setSubtitleAlignment(subtitleAlignment: SubtitleAlignment): LinkModel {
        this.subtitleAlignment = subtitleAlignment
        return this
    }

    /**
     * Set the maximum number of lines used to display the subtitle text
     */
    fun setSubtitleMaxLines(subtitleMaxLines: Int): LinkModel {
        _subtitleMaxLines = subtitleMaxLines
        return this
    }

    /**
     * Set the maximum number of lines used to display the title text
     */
    fun setTitleMaxLines(titleMaxLines: Int): LinkModel {
        _titleMaxLines = titleMaxLines
        return this
    }

    /**
     * This enum represents where the subtitle in a [LinkModel] is placed relative to the title
     *  - [BOTTOM] Positions the subtitle below the title
     *  - [RIGHT] Positions the subtitle to the right of the title
     */
    enum class SubtitleAlignment {
        BOTTOM, RIGHT;
    }

    companion object {
        /**
         * This value is read once when the companion initializes and is shared by every instance
         * as both the starting color and the reset color.
         */
        private val defaultIconColor = MNColor.iconMutedColor
    }
}
