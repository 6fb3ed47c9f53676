/*
 * Holds what a CommentPagerComponent reads: direction, count, depth and contrast style, with
 * fluent setters that return the model so calls can be chained.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentPagerModel : BaseComponentModel<CommentPagerModel>() {
    /**
     * Recomputed from count on every read, so it always matches the latest setCount.
     */
    val friendlyCount: String
        get() = StringUtil.minifyNumber(count)

    /**
     * Writable from outside only through setStyle.
     */
    var style: ContrastStyle = ContrastStyle.DEFAULT
        private set
    var direction: PaginationDirection = PaginationDirection.NEXT

    var count = 0
    var depth = 0

    fun setStyle(value: ContrastStyle): CommentPagerModel {
        style = value
        return this
    }

    fun setDirection(value: PaginationDirection): CommentPagerModel {
        direction = value
        return this
    }

    fun setCount(value: Int): CommentPagerModel {
        count = value
        return this
    }

    fun setDepth(value: Int): CommentPagerModel {
        depth = value
        return this
    }
}
