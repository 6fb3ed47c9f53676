/*
 * Holds the avatar, text, nesting depth and contrast style for a CommentReplyComponent, with
 * fluent setters that return the model so calls can be chained.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentReplyModel : BaseComponentModel<CommentReplyModel>() {
    var style: ContrastStyle = ContrastStyle.DEFAULT
        private set
    var depth = 0

    var avatarUrl: String = ""
        private set
    var text: MNString = MNString.EMPTY

    /**
     * The three setText overloads all store an MNString, built from an existing MNString, a plain
     * string or a string resource id.
     */
    fun setText(value: MNString): CommentReplyModel {
        this.text = value
        return this
    }

    fun setText(value: String): CommentReplyModel {
        this.text = MNString.fromString(value)
        return this
    }

    fun setText(stringId: Int): CommentReplyModel {
        this.text = MNString.fromStringRes(stringId)
        return this
    }

    fun setAvatarUrl(url: String): CommentReplyModel {
        avatarUrl = url
        return this
    }

    /**
     * Reads User.current() at call time and stores its avatar URL string, so later user changes do
     * not reach this model.
     */
    fun setCurrentUserAvatar(): CommentReplyModel {
        return setAvatarUrl(User.current().avatarUrl)
    }

    fun setDepth(value: Int): CommentReplyModel {
        depth = value
        return this
    }

    fun setStyle(value: ContrastStyle): CommentReplyModel {
        style = value
        return this
    }
}
